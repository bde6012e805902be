/*
 * Response wrapping a CheckVoiceCodeResponseContent; the public content field is what the typed
 * getContent returns, and it is null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.CheckVoiceCodeResponseContent;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class CheckVoiceCodeResponse extends AbsSyveRoResponse<CheckVoiceCodeResponseContent> {
	
	static final long serialVersionUID = -355399355203768933L;
	
	public CheckVoiceCodeResponseContent content;
	
	@Override
	public CheckVoiceCodeResponseContent getContent() {
		return content;
	}
}
