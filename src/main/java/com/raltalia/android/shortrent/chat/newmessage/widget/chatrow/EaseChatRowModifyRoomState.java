/*
 * Renders a room-state-change notice in the chat list, using one layout for both message
 * directions. The message content goes into the main text view and the message's link text into a
 * second view, and the sender avatar is hidden. Clicking the bubble does nothing.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;

public class EaseChatRowModifyRoomState extends EaseChatRow {

	private TextView contentView;
	private TextView tv_modify_room_state;

	public EaseChatRowModifyRoomState(Context context, MayiChatMessage message, int position, BaseAdapter adapter,
			MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.ease_row_modify_room_state_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		tv_modify_room_state=(TextView)findViewById(R.id.tv_modify_room_state);

	}

	@Override
	protected void onUpdateView() {
		// Refreshes the whole list through the adapter rather than this row alone.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		String msgContent = message.getMsgContent();

		contentView.setText(msgContent);
		Log.i("1230",message.getLinkText()+"----");
		tv_modify_room_state.setText(message.getLinkText());

		// Hides the avatar so the row shows no sender picture in either direction.
		userAvatarView.setVisibility(View.GONE);

	}

	@Override
	protected void onBubbleClick() {

	}

}
