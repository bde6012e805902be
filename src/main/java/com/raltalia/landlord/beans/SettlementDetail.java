/*
 * Carries one settlement's id, state, exception text and amounts, plus its order detail and line
 * items, as a plain bean whose accessors only store and return. The amounts are independent longs.
 * Nothing here sums onlinePay and offlinePay or checks them against needPayTotal,
 * cumulativePayTotal or orderTotal, so any such rule is kept where the values are produced.
 */
package com.raltalia.landlord.beans;

public class SettlementDetail {
	private int id;
	/**
	 * state is a raw int code and exceptionTip is free text; the class links neither to the other.
	 */
	private int state;
	private String exceptionTip;	
	private long needPayTotal;
	private long cumulativePayTotal;
	private long orderTotal;
	private long serviceCharge;
	private long onlinePay;
	private long offlinePay;
	private SettlementOrderDetailItem orderDetailItem;
	/**
	 * Has no default, so it stays null until set, unlike SettlementListResponse, which starts its
	 * list as an empty array.
	 */
	private ListSettlementDetailItem[] listSettlementItem;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getExceptionTip() {
		return exceptionTip;
	}
	public void setExceptionTip(String exceptionTip) {
		this.exceptionTip = exceptionTip;
	}	
	public long getNeedPayTotal() {
		return needPayTotal;
	}
	public void setNeedPayTotal(long needPayTotal) {
		this.needPayTotal = needPayTotal;
	}	
	public long getCumulativePayTotal() {
		return cumulativePayTotal;
	}
	public void setCumulativePayTotal(long cumulativePayTotal) {
		this.cumulativePayTotal = cumulativePayTotal;
	}
	public long getOrderTotal() {
		return orderTotal;
	}
	public void setOrderTotal(long orderTotal) {
		this.orderTotal = orderTotal;
	}
	public long getServiceCharge() {
		return serviceCharge;
	}
	public void setServiceCharge(long serviceCharge) {
		this.serviceCharge = serviceCharge;
	}
	public long getOnlinePay() {
		return onlinePay;
	}
	public void setOnlinePay(long onlinePay) {
		this.onlinePay = onlinePay;
	}
	public long getOfflinePay() {
		return offlinePay;
	}
	public void setOfflinePay(long offlinePay) {
		this.offlinePay = offlinePay;
	}		
	public SettlementOrderDetailItem getOrderDetailItem() {
		return orderDetailItem;
	}
	public void setOrderDetailItem(SettlementOrderDetailItem orderDetailItem) {
		this.orderDetailItem = orderDetailItem;
	}	
	public ListSettlementDetailItem[] getListSettlementItem() {
		return listSettlementItem;
	}
	public void setListSettlementItem(
			ListSettlementDetailItem[] listSettlementItem) {
		this.listSettlementItem = listSettlementItem;
	}
	
	
}
