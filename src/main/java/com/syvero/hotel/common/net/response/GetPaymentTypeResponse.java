/*
 * getContent boxes the int paymentType into an Integer, so it never returns null; an unset field
 * yields 0.
 */
package com.syvero.hotel.common.net.response;

/**
 * 获取支付方式
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetPaymentTypeResponse extends AbsSyveRoResponse<Integer> {
	static final long serialVersionUID = 2900881336854353201L;
	
	public int paymentType;
	
	@Override
	public Integer getContent() {
		return paymentType;
	}
}
