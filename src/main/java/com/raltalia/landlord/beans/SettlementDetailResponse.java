/*
 * Wraps one SettlementDetail; getSettlementDetail returns null until one is set.
 */
package com.raltalia.landlord.beans;

public class SettlementDetailResponse {
	
	private SettlementDetail settlementDetail;

	public SettlementDetail getSettlementDetail() {
		return settlementDetail;
	}

	public void setSettlementDetail(SettlementDetail settlementDetail) {
		this.settlementDetail = settlementDetail;
	}

}
