/*
 * Renders a "mutual success" message as text with linked room URLs and emoticons. onSetUpView
 * first wraps every room URL match in a TextColorClickableSpan built from the matched URL. It then
 * passes the result through EaseSmileUtils.getSmiledText for emoticon images and sets it as a
 * spannable. Sent messages then get the same send-status handling as the other text rows.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.util.EaseSmileUtils;
import com.raltalia.android.shortrent.chat.newmessage.widget.LinkMovementClickMethod;
import com.raltalia.android.shortrent.chat.newmessage.widget.TextColorClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseChatRowMutualSuccess extends EaseChatRow {

	private TextView contentView;
	private TextView tv_under_tip;

	public EaseChatRowMutualSuccess(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				!message.isMsgDirection() ? R.layout.ease_row_received_mutual_success_message
						: R.layout.ease_row_sent_mutual_success_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		tv_under_tip = (TextView) findViewById(R.id.tv_under_tip);
	}

	@Override
	public void onSetUpView() {

			String msgContent = message.getMsgContent();

			contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
			contentView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
							if (itemClickListener != null) {
								itemClickListener.onBubbleLongClick(message);
							}
							// Returning true consumes the long press so no click follows it.
							return true;
						}
				});
			String reg = "(https|http)://(www|m).rental.example/room/(\\d{9})";
			SpannableStringBuilder spannableStringBuilder=checkContent(reg,msgContent);
			// 设置内容加上第三方表情和大表情支持
			Spannable span = EaseSmileUtils.getSmiledText(context, spannableStringBuilder);
			// 设置表情
			contentView.setText(span, TextView.BufferType.SPANNABLE);

		handleTextMessage();
	}

	/**
	 * Only outgoing messages register the send callback. SUCCESS hides both indicators, FAILED
	 * shows the failure icon and UPLOADING shows the progress bar; any other status changes
	 * nothing.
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
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {

	}

	/**
	 * Each match becomes an exclusive-exclusive span, so text inserted right at either edge is not
	 * pulled into the link.
	 */
	protected SpannableStringBuilder checkContent(String reg, String content){
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(content);
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		while (matcher.find()) {
			Log.i("14",matcher.group()+" start:"+matcher.start()+" end:"+matcher.end());
			int start = matcher.start();
			int end = matcher.end();
			spannable.setSpan(new TextColorClickableSpan(matcher.group()),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
