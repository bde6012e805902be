/*
 * Reply to updating a contact's last time. It is typed to a static nested content class that is
 * Serializable yet declares no data fields, and getContent returns the public field.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;

public class UpdateContactLastTimeResponse extends
		AbsSyveRoResponse<UpdateContactLastTimeResponse.UpdateContactLastTimeContent> {
	static final long serialVersionUID = 8554099528378586758L;
	public UpdateContactLastTimeContent content;

	@Override
	public UpdateContactLastTimeContent getContent() {
		return content;
	}
	public static class UpdateContactLastTimeContent implements Serializable{
		private static final long serialVersionUID = 1L;
		
	}
}
