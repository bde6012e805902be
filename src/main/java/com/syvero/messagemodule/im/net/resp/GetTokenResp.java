/*
 * Holds the token response: chat user id, token, app key, profile data, switch flags and a receipt
 * timestamp. getContent returns the response itself, so callers read every field from one object.
 */
package com.syvero.messagemodule.im.net.resp;

public class GetTokenResp extends IMBaseResp {

	static final long serialVersionUID = -7282185445083249574L;

	public String ChatUserID;
	public String Token;
	public String Avatar;
	public String Name;
	public String AppKey;

	public String PushName;

	public int SwitchFlag;

	public int VersionSwitch;
	public long ReceiptActiveTimestamp;

	@Override
	public GetTokenResp getContent() {
		return this;
	}
}
