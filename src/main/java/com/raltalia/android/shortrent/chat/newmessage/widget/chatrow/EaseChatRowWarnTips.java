package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;

/**
 * A warning tip in the conversation (warnTips), such as the server's reason for refusing a
 * message: its text alone, centred, with no bubble actions.
 */
public class EaseChatRowWarnTips extends EaseChatRow {

	private TextView contentView;

	public EaseChatRowWarnTips(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.ease_row_warn_tips_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void onSetUpView() {
		contentView.setText(message.getMsgContent());
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
	}
}
