/*
 * Result of paying from the cash account: balance, amount still needed and amount paid.
 */
package com.syvero.hotel.model;

public class PayByCashAccountContent {
	
	static final long serialVersionUID = 1649792555145546010L;
    public float   accountBalance;
    public float   needPayAmount;
    public float   paidAmount;
    
}
