/*
 * One system auto-reply: an id, its keyword list and a single Question; the view activity shows at
 * most two keywords.
 */
package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息模块
 * 系统自动回复
 */
public class SystemAutoReplyDetail implements Serializable {
	static final long serialVersionUID = 393811565577161823L;
	public int id;
	public List<String> keywords;
	public Question question;
}
