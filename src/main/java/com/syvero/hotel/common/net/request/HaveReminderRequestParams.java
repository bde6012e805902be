/*
 * Asks whether a reminder exists for a list of products, reported as HaveReminder. The list of
 * ProductParamModel entries is given once, through the constructor.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ProductParamModel;

import java.io.Serializable;
import java.util.List;

public class HaveReminderRequestParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 1239118956198339514L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.HaveReminder;
	}

	public class HaveReminderParams implements Serializable {

		static final long serialVersionUID = 670830842495230807L;
		public List<ProductParamModel> productParams;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list appear
	 * in the request.
	 */
	public HaveReminderRequestParams(List<ProductParamModel> productparam) {
		parameter.productParams = productparam;
	}

	private HaveReminderParams parameter = new HaveReminderParams();
}
