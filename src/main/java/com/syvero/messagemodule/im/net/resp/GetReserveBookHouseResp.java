/*
 * Holds the reserved-house list response. getContent returns the ReserveBookHousesModel held in
 * content, which stays null until it is set.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;
import com.syvero.messagemodule.im.model.ReserveBookHousesModel;

public class GetReserveBookHouseResp extends BaseResponse {

	static final long serialVersionUID = 1332567048606859870L;

	public ReserveBookHousesModel content;

	@Override
	public ReserveBookHousesModel getContent() {
		return content;
	}
}
