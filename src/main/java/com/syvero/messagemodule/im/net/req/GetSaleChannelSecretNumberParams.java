/*
 * Holds the request fields for the sale-channel number call. IMBaseParams.toPostBody joins them
 * with the inherited public fields.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * 获取分销渠道号码参数
 *
 */
public class GetSaleChannelSecretNumberParams extends IMBaseParams {


	static final long serialVersionUID = -1680926801169347166L;

	public String UnitID;
	public String ChatUserID;
	public String SaleChannelUserNumber;
	public String MerchantNumber;
}
