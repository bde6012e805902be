/*
 * Adds a user id and an app version string to the inherited request fields.
 */
package com.syvero.messagemodule.im.net.req;

public class GetTokenParams extends IMBaseParams {

	static final long serialVersionUID = -4584228718980953195L;
	public String UserID;
	public String appVersion;
}
