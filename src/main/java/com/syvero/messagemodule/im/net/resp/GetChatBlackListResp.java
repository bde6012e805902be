/*
 * Holds the black list response. getContent returns its list of strings as stored, which is null
 * until set.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.base.net.BaseResponse;

import java.util.List;

/**
 * 获取黑名单列表返回参
 *
 */
public class GetChatBlackListResp extends BaseResponse {

	static final long serialVersionUID = 143190013600203891L;

	public List<String> content;

	@Override
	public List<String> getContent() {
		return content;
	}
}
