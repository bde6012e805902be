/*
 * Requests an image code, reported as GetImageCode. The payload is a bare String rather than a
 * nested object, and it is null until set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetImageCodeRequestParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -3488511758195607662L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetImageCode;
	}
	public String parameter;
}
