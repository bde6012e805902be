/*
 * Requests a voice validation code for a mobile number, sent with a keyValue string; getEnumType
 * reports SendVoiceCode.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * <p>
 * 语音验证码
 * </p>
 * 
 */
public class SendVoiceCodeRequestParams extends AbsSyveRoRequestParams {
	public class Params {

		/**
		 * 关键值
		 */
		public String keyValue;
		/**
		 * 手机号码
		 */
		public String mobile;

		static final long serialVersionUID = -2890620869823958762L;
	}

	/**
	 * Both strings start null until a caller fills them.
	 */
	public Params parameter = new Params();

	static final long serialVersionUID = 7662818815750706435L;


	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.SendVoiceCode;
	}

}
