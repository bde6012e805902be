/*
 * Shows a time-separator row in the chat list, with a DateTimeItem's timestamp formatted as
 * relative text. Only the two-argument constructor inflates the layout and finds tvTime.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.activity.message.data.DateTimeItem;
import com.raltalia.android.shortrent.chat.activity.message.data.ListViewItem;
import com.raltalia.common.utils.DateUtil;

/**
 * 时间线
 * 
 */
public class TimeLineView extends BaseItemView {
	private Context context;
	private TextView tvTime;

	public TimeLineView(Context context) {
		super(context);
		this.context = context;
	}

	public TimeLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.chatting_item_time_line, this, true);
		initView();
	}

	private void initView() {
		tvTime = (TextView) findViewById(R.id.chat_time);
	}

	@Override
	public void setItem(ListViewItem item, int pos) {
		// Unlike the send view, every call rebinds and reformats, even for the same item.
		super.setItem(item, pos);
		DateTimeItem dateTimeItem = (DateTimeItem) item;
		tvTime.setText(DateUtil.getRelativeDateTime(dateTimeItem.getTimeStamp()));
	}
}
