/*
 * Holds the smart reply config response. getContent returns the nested content object, which
 * carries the smart reply message ids and the open and visibility flags.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;

/**
 * 智能回复配置
 */
public class SmartReplyConfigResp extends BaseResponse {

	static final long serialVersionUID = -4103766184657283575L;

	public SmartReplyConfigContent content;

	@Override
	public SmartReplyConfigContent getContent() {
		return content;
	}

	/**
	 * Declared non-static, so each instance needs an enclosing SmartReplyConfigResp to be created.
	 */
	public class SmartReplyConfigContent {

		static final long serialVersionUID = 4601517209760143127L;

		public String closeSmartReplyMessageId;// 关闭智能回复消息ID
		public String closeSmartReplyTipMessageId;// 关闭智能回复提示消息ID
		public boolean smartReplyOpen;// 是否开启智能回复
		public boolean showSmartReplyGate;
		public boolean showIMSmartReplySetGate;// 是否显示智能回复设置，显示为true

	}

}
