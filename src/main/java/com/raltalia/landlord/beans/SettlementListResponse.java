/*
 * Pairs a total count with an array of SettlementItem.
 */
package com.raltalia.landlord.beans;

public class SettlementListResponse {

	private int total;
	/**
	 * Starts as an empty array, so callers can loop over it with no null check unless
	 * setListSettlementItem is given null. total is stored apart and is not taken from this
	 * array's length.
	 */
	private SettlementItem[] listSettlementItem = new SettlementItem[0];
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	public SettlementItem[] getListSettlementItem() {
		return listSettlementItem;
	}
	
	public void setListSettlementItem(SettlementItem[] listSettlementItem) {
		this.listSettlementItem = listSettlementItem;
	}
	
}
