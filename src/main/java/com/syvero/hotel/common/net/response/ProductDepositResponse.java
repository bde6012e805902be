/*
 * Deposit reply whose HouseCancelTextModel payload sits in a private field that this class never
 * assigns; getContent returns it unchanged.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.HouseCancelTextModel;

public class ProductDepositResponse extends AbsSyveRoResponse {

	static final long serialVersionUID = -6412887570534156438L;
	private HouseCancelTextModel content;
	@Override
	public HouseCancelTextModel getContent() {
		return content;
	}
}
