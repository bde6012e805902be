/*
 * Holds a response whose getContent returns only the SecretNumber string, so callers get the
 * number without the wrapper.
 */
package com.syvero.messagemodule.im.net.resp;

/**
 * 获取分销渠道号返回结果
 *
 */
public class GetSaleChannelSecretNumberResp extends IMBaseResp {

	static final long serialVersionUID = 7173523476516296839L;

	public String SecretNumber;

	@Override
	public String getContent() {
		return SecretNumber;
	}
}
