/*
 * Serializable wrapper around a single AutoReplyObject, which AutoReplySettingModel fills by
 * parsing the auto-reply setting JSON with Gson.
 */
package com.raltalia.landlord.pages.setting.imautorepley.bean;

import java.io.Serializable;

public class AutoReplySettingResponse implements Serializable {
	private AutoReplyObject autoReplyObj;

	public AutoReplyObject getAutoReplyObj() {
		return autoReplyObj;
	}

	public void setAutoReplyObj(AutoReplyObject autoReplyObj) {
		this.autoReplyObj = autoReplyObj;
	}



}
