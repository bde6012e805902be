/*
 * Holds a response with no fields of its own; getContent returns the response itself.
 */
package com.syvero.messagemodule.im.net.resp;

/**
 * 一键智能回复答案
 *
 */
public class IntelligentReplyAnswerResp extends IMBaseResp {


	static final long serialVersionUID = -6308332250090123480L;

	@Override
	public Object getContent() {
		return this;
	}
}
