/*
 * Adds IsHotelId, ChatUserIds and TeamIds to the inherited request fields; toPostBody skips any
 * that are left null.
 */
package com.syvero.messagemodule.im.net.req;

public class GetUserInfoParams extends IMBaseParams {

	static final long serialVersionUID = -5620546651672744209L;
	public Boolean IsHotelId;
	public String ChatUserIds;
	public String TeamIds;
}
