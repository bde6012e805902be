/*
 * Response typed on Void, so its content field can only ever hold null, and getContent returns
 * that null.
 */
package com.syvero.hotel.common.net.response;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class AddOrRemoveReminderResponse extends AbsSyveRoResponse<Void> {
	
	static final long serialVersionUID = -1330803509807625709L;
	public Void content;
	
	@Override
	public Object getContent() {
		return content;
	}
}
