/*
 * Holds a reply listing entries that pair a string key with a boolean flag, returned by getContent
 * as an untyped Object.
 */
package com.syvero.hotel.common.net.response;

import java.io.Serializable;
import java.util.List;

public class HaveReminderResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -8420629534506092672L;
	/**
	 * Built with the response, so getContent starts non-null, though the list inside stays null
	 * until assigned.
	 */
	public HaveReminderContent content = new HaveReminderContent();
	@Override
	public Object getContent() {
		return content;
	}
	public class HaveReminderContent implements Serializable{
		static final long serialVersionUID = 14977159526525137L;
		public List<HaveReminder> haveReminderList;
	}
	public class HaveReminder{
		static final long serialVersionUID = -7160317334415584192L;
		public String Key;
		public boolean Value;
	}
}
