/*
 * Holds the payment state of an order: its id as a String, a pay action code, two tip texts for
 * continued-stay orders, and a nested payment-success bean.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterWXSuccessBean;

import java.io.Serializable;

public class OrderPayStatesBean implements Serializable{

	private static final long serialVersionUID = 4818361077261857892L;
	/**
	 * The order id is kept as a String here, unlike the long orderId in OrderOnPaySuccessfulBean,
	 * so callers must convert when comparing the two.
	 */
	private String currentOrderId;
	private int payAction;
	private String continueOrderTip; //续住订单提示文字
	private String subContinueOrderTip; //续住订单尾款提示文字
	/**
	 * Public and also exposed through a getter and setter, so code may reach it either way; both
	 * paths touch the same reference.
	 */
	public PayCenterWXSuccessBean payCenterWXSuccessBean;
	
	public String getCurrentOrderId() {
		return currentOrderId;
	}
	public void setCurrentOrderId(String currentOrderId) {
		this.currentOrderId = currentOrderId;
	}
	public int getPayAction() {
		return payAction;
	}
	public void setPayAction(int payAction) {
		this.payAction = payAction;
	}
	public String getContinueOrderTip() {
		return continueOrderTip;
	}
	public void setContinueOrderTip(String continueOrderTip) {
		this.continueOrderTip = continueOrderTip;
	}
	public String getSubContinueOrderTip() {
		return subContinueOrderTip;
	}
	public void setSubContinueOrderTip(String subContinueOrderTip) {
		this.subContinueOrderTip = subContinueOrderTip;
	}
	public PayCenterWXSuccessBean getPayCenterWXSuccessBean() {
		return payCenterWXSuccessBean;
	}
	public void setPayCenterWXSuccessBean(PayCenterWXSuccessBean payCenterWXSuccessBean) {
		this.payCenterWXSuccessBean = payCenterWXSuccessBean;
	}
	
}
