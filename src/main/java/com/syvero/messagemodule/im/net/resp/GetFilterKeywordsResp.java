/*
 * Holds a response whose getContent returns the Keywords string array field directly.
 */
package com.syvero.messagemodule.im.net.resp;

public class GetFilterKeywordsResp extends IMBaseResp {

	static final long serialVersionUID = 8468763230094810409L;

	public String[] Keywords;

	@Override
	public String[] getContent() {
		return Keywords;
	}
}
