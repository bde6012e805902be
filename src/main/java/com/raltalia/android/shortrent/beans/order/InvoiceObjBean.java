/*
 * Bundles invoice-related values: a tip text and its integer color, the price payable, a poundage
 * amount and its scale, courier fees, the invoice type and title, left and right titles, a receipt
 * URL and an online-invoice flag. Every value is a plain field behind an accessor pair with no
 * calculation. Any relation between the price, poundage, scale and courier fees therefore has to
 * be computed by whoever fills the object.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class InvoiceObjBean implements Serializable {

	private static final long serialVersionUID = -973043861098921989L;
	
	private String invoiceTip;
	
	private double onPayPrice;
	
	private double invoicePoundage;
	
	private double invoiceCourierFees;
		
	/**
	 * Held as a plain int; this class does not interpret it as any particular color format.
	 */
	private int invoiceTipColor;

    private String leftTitle;
	
	private int invoiceType;
	
	private String invoiceTitle;
    
    /**
     * Kept apart from invoicePoundage. The class never multiplies it by onPayPrice, and it does
     * not update invoicePoundage when either value changes.
     */
    private double invoicePoundageScale;

    private String rightTitle;

    private String invoiceReceiptUrl;
    
    private boolean isOnlineInvoice;

    /**
     * The getter is isOnlineInvoice while the setter is setIsOnlineInvoice, so code that looks up
     * the setter by name must use the Is form.
     */
    public boolean isOnlineInvoice() {
        return isOnlineInvoice;
    }

    public void setIsOnlineInvoice(boolean isOnlineInvoice) {
        this.isOnlineInvoice = isOnlineInvoice;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public String getInvoiceReceiptUrl() {
        return invoiceReceiptUrl;
    }

    public void setInvoiceReceiptUrl(String invoiceReceiptUrl) {
        this.invoiceReceiptUrl = invoiceReceiptUrl;
    }

    public String getInvoiceTip() {
        return invoiceTip;
    }
    
    public void setInvoiceTip(String invoiceTip) {
        this.invoiceTip = invoiceTip;
    }
	
    public double getInvoicePoundageScale() {
        return invoicePoundageScale;
    }
    
    public void setInvoicePoundageScale(double invoicePoundageScale) {
        this.invoicePoundageScale = invoicePoundageScale;
    }
    
    public double getOnPayPrice() {
        return onPayPrice;
    }
    
    public void setOnPayPrice(double onPayPrice) {
        this.onPayPrice = onPayPrice;
    }
    
    public double getInvoicePoundage() {
        return invoicePoundage;
    }
    
    public void setInvoicePoundage(double invoicePoundage) {
        this.invoicePoundage = invoicePoundage;
    }
    
    public double getInvoiceCourierFees() {
        return invoiceCourierFees;
    }
    
    public void setInvoiceCourierFees(double invoiceCourierFees) {
        this.invoiceCourierFees = invoiceCourierFees;
    }
    
    public int getInvoiceTipColor() {
        return invoiceTipColor;
    }
    
    public void setInvoiceTipColor(int invoiceTipColor) {
        this.invoiceTipColor = invoiceTipColor;
    }
    
    public int getInvoiceType() {
        return invoiceType;
    }
    
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
    
    public String getInvoiceTitle() {
        return invoiceTitle;
    }
    
    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }
    
}
