/*
 * Carries the result shown after a successful payment: the order id, a landlord-confirm flag, a
 * pay action code, invoice and guide objects, a pop-up layer object, binding guide text and link,
 * and an overseas flag. It is a plain value holder whose accessors store and return each field
 * unchanged.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.beans.order.GuideObj;
import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;
import com.raltalia.android.shortrent.pages.person.checkin.bean.ElasticLayerObj;

import java.io.Serializable;

public class OrderOnPaySuccessfulBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps streams written earlier readable after fields are added or
	 * removed, as long as the changes stay serialization-compatible.
	 */
	private static final long serialVersionUID = 391903797373854766L;

	private OrderInvoiceObj invoiceObj;
	private long orderId;
	private boolean isLandlordConfirm;
	/**
	 * An untyped int code; this class defines no allowed values and checks none.
	 */
	private int payAction;
	private String otherPayTitle; // 其他支付信息弹层的标题
	private GuideObj guideObj;
	private ElasticLayerObj elasticLayerObj;
	private String bindGuideText;
	private String bindWeChatUrl;
	private boolean isOverseasRoom;
	
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public boolean isLandlordConfirm() {
		return isLandlordConfirm;
	}
	/**
	 * The setter is named setIsLandlordConfirm and the getter isLandlordConfirm; both read and
	 * write the same field.
	 */
	public void setIsLandlordConfirm(boolean isLandlordConfirm) {
		this.isLandlordConfirm = isLandlordConfirm;
	}
	public int getPayAction() {
		return payAction;
	}
	public void setPayAction(int payAction) {
		this.payAction = payAction;
	}
	public String getOtherPayTitle() {
		return otherPayTitle;
	}
	public void setOtherPayTitle(String otherPayTitle) {
		this.otherPayTitle = otherPayTitle;
	}
	public boolean isOverseasRoom() {
		return isOverseasRoom;
	}
	public void setIsOverseasRoom(boolean isOverseasRoom) {
		this.isOverseasRoom = isOverseasRoom;
	}
	public OrderInvoiceObj getInvoiceObj() {
		return invoiceObj;
	}
	public void setInvoiceObj(OrderInvoiceObj invoiceObj) {
		this.invoiceObj = invoiceObj;
	}
	public GuideObj getGuideObj() {
		return guideObj;
	}
	public void setGuideObj(GuideObj guideObj) {
		this.guideObj = guideObj;
	}
	public ElasticLayerObj getElasticLayerObj() {
		return elasticLayerObj;
	}
	public void setElasticLayerObj(ElasticLayerObj elasticLayerObj) {
		this.elasticLayerObj = elasticLayerObj;
	}
	public String getBindGuideText() {
		return bindGuideText;
	}

	public void setBindGuideText(String bindGuideText) {
		this.bindGuideText = bindGuideText;
	}

	public String getBindWeChatUrl() {
		return bindWeChatUrl;
	}

	public void setBindWeChatUrl(String bindWeChatUrl) {
		this.bindWeChatUrl = bindWeChatUrl;
	}

	
	
}
