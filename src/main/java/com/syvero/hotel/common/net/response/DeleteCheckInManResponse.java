/*
 * Response whose payload type is the nested DeleteCheckInManContent; getContent returns the public
 * content field, null until assigned.
 */
package com.syvero.hotel.common.net.response;

/**
 * 删除入住人
 *
 * @package com.syvero.hotel.common.net.response
 */
public class DeleteCheckInManResponse extends AbsSyveRoResponse<DeleteCheckInManResponse.DeleteCheckInManContent> {
	
	static final long serialVersionUID = 1738621492846081323L;
	
	public DeleteCheckInManContent content;
	
	@Override
	public DeleteCheckInManContent getContent() {
		return content;
	}
	
	/**
	 * Declares no data fields; its serialVersionUID is its only member, so an instance carries no
	 * values.
	 */
	public static class DeleteCheckInManContent {
		
		static final long serialVersionUID = 1142787870559618454L;
		
	}
}
