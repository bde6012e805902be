/*
 * Reply to a voice code request, returning the public SendVoiceCodeResponseContent field from
 * getContent; it stays null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.SendVoiceCodeResponseContent;

public class SendVoiceCodeResponse extends AbsSyveRoResponse<SendVoiceCodeResponseContent>  {
	static final long serialVersionUID = -1882431001604638616L;	public SendVoiceCodeResponseContent content;

	@Override
	public SendVoiceCodeResponseContent getContent() {
		return content;
	}
	
}
