/*
 * List item holding only a Date, for a row marking a point in time.
 */
package com.raltalia.android.shortrent.chat.activity.message.data;

import java.util.Date;

public class DateTimeItem extends ListViewItem {
	private Date timeStamp;

	public DateTimeItem(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}
}
