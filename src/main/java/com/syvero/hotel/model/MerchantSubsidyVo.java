/*
 * Named merchant subsidy amount, carried by GetUnitPriceContent.
 */
package com.syvero.hotel.model;

public class MerchantSubsidyVo {
	static final long serialVersionUID = 8619049069108141631L;
	
	public String name;
	public float amount;
}
