/*
 * Response whose payload sits in thirdPaymentList rather than a field named content; getContent
 * returns that list as is, null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.ThirdPaymentInfo;

import java.util.List;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetThirdPaymentTypeResponse extends AbsSyveRoResponse<List<ThirdPaymentInfo>> {
	static final long serialVersionUID = -3524033431349239953L;
	
	public List<ThirdPaymentInfo> thirdPaymentList;
	
	@Override
	public List<ThirdPaymentInfo> getContent() {
		return thirdPaymentList;
	}
}
