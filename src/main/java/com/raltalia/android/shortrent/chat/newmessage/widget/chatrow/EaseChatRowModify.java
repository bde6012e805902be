/*
 * Renders a chat row for an edited message, showing the text before the edit next to the current
 * text. The base row class drives the hooks. onInflatView picks the received or sent layout from
 * the message direction. onFindViewById binds the two text views and the dotted divider.
 * onSetUpView fills the text views and then updates the send-status widgets, which happens only
 * for outgoing messages.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;

public class EaseChatRowModify extends EaseChatRow {

	private TextView contentView;
	private TextView contentModify;

	private View lineDotted;

	public EaseChatRowModify(Context context, MayiChatMessage message, int position, BaseAdapter adapter,
			MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		// isMsgDirection() true marks an outgoing message, so false selects the received layout.
		inflater.inflate(
				!message.isMsgDirection() ? R.layout.ease_row_received_message_modify
						: R.layout.ease_row_sent_message_modify, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		contentModify = (TextView) findViewById(R.id.tv_chatcontent_modify);

		lineDotted = findViewById(R.id.line_dotted);
		// Draws the dotted divider in a software layer instead of a hardware one.
		lineDotted.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onSetUpView() {
		String msgContent = message.getMsgContent();

		// The pre-edit text goes to tv_chatcontent and the current content to
		// tv_chatcontent_modify.
		contentView.setText(message.getMsgBeforeModifyContent());
		contentModify.setText(msgContent);

		handleTextMessage();
	}

	/**
	 * Only sent messages register the send callback and toggle the spinner and failure icon; a
	 * status other than the three listed leaves both views as they were.
	 */
	protected void handleTextMessage() {
		if (message.isMsgDirection()) {
			setMessageSendCallback();
			switch (message.getMsgStatus()) {
			case SUCCESS: // 发送成功
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case FAILED: // 发送失败
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case UPLOADING: // 发送中
				progressBar.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onUpdateView() {
		// Refreshes the whole list through the adapter rather than patching this row in place.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {

	}

}
