package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/**
 * Posted on the message bus when the user summary (counts of the user center) was loaded.
 */
public class GetUserSummaryInfoMessage implements Serializable {
	static final long serialVersionUID = -3120455381796529031L;

	public static GetUserSummaryInfoMessage obtain() {
		return new GetUserSummaryInfoMessage();
	}
}
