/*
 * Holds the chat id lookup response. getContent returns the YunXinChatIdsVo stored in content,
 * typed only as Object.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.YunXinChatIdsVo;

/**
 * 根据用户id得到chatid
 */

public class GetYunXinChatIdsResponse extends IMBaseResp {
	static final long serialVersionUID = -2772004329784059219L;

	public YunXinChatIdsVo content;

	@Override
	public Object getContent() {

		return content;
	}
}
