/*
 * Request parameters for searchcusttaxnr, which looks up a company's taxpayer details by customer
 * name.
 */
package com.syvero.hotel.business.receipt.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 发票，查询企业纳税人信息，searchcusttaxnr，参数类
 *
 */
public class SearchcusttaxnrParams extends AbsSyveRoRequestParams {
	static final long serialVersionUID = 5061520199895525659L;
	public Parameter parameter = new Parameter();

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.searchcusttaxnr;
	}

	/**
	 * Named Parameter rather than RequestP, unlike its sibling classes.
	 */
	public static class Parameter {
		static final long serialVersionUID = 8506868137145366593L;
		public String custName;
	}
}
