/*
 * Serializable reply that holds the custom auto-reply entries and the auto-reply setting detail.
 */
package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.List;

public class AutoReplyListResponse implements Serializable {
	static final long serialVersionUID = 2426643297272585714L;
	public List<AutoReplyDetail> customeResponses;
	public CustomAutoSettingDetail customAutoSettingVo;
}
