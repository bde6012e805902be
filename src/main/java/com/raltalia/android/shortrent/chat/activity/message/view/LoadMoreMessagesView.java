package com.raltalia.android.shortrent.chat.activity.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * The first row of a first-generation chat while older messages are stored: a button that loads
 * them (the chat screen sets its click).
 */
public class LoadMoreMessagesView extends BaseItemView {

	public Button loadMoreButton;

	public LoadMoreMessagesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		loadMoreButton = new Button(context);
		loadMoreButton.setText("查看更多消息");
		addView(loadMoreButton);
	}
}
