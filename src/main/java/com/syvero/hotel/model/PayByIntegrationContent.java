/*
 * Result of paying with integration: amounts needed and paid, plus the usedIntegration and
 * integration counts.
 */
package com.syvero.hotel.model;

public class PayByIntegrationContent {
	
	static final long serialVersionUID = 7041560137029051299L;
	public float needPayAmount;
	public float paidAmount;
	public int usedIntegration;
	public int integration;
}
