/*
 * Payload wrapping the list of prepay cards offered for a payment.
 */
package com.syvero.hotel.model;

import java.util.List;

public class GetPrepayCardForPayContent {
	static final long serialVersionUID = -5716643048964305531L;
	public List<PrepayCardForPay> list;
}
