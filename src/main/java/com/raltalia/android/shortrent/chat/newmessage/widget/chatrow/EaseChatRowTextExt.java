/*
 * Renders the extended text chat row: room links in the message text become clickable spans,
 * smiley codes become images, and the text is set as spannable so the link movement method can
 * handle taps. A long press goes to the item click listener if one is set. On sent rows the
 * under-text tip is always hidden, and the progress bar and status icon follow the send status.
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

/**
 * 
 * @Description:文字扩展类型的聊天
 *
 */
public class EaseChatRowTextExt extends EaseChatRow {

	private TextView contentView;
	private TextView tv_under_tip;

	public EaseChatRowTextExt(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate((!message.isMsgDirection()) ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message,
				this);
	}


	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		tv_under_tip = (TextView) findViewById(R.id.tv_under_tip);

	}

	@Override
	public void onSetUpView() {
		String content= message.getMsgContent();

		//用来支持html的link进行调转
		contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
		// Consumes the long press by returning true even without a listener.
		contentView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleLongClick(message);
				}
				return true;
			}
		});

		// Only links with exactly nine digits after room/ match, on the www or m host over http or
		// https.
		String reg = "(https|http)://(www|m).rental.example/room/(\\d{9})";
		SpannableStringBuilder    newcontentHtml = checkContent(reg, content);

		/**显示表情*/
		Spannable span = EaseSmileUtils.getSmiledText(context, newcontentHtml);
		contentView.setText(span, TextView.BufferType.SPANNABLE);

		 // Received rows leave the tip as the layout defines it.
		 if(message.isMsgDirection()){
			tv_under_tip.setVisibility(View.GONE);
		 }

		handleTextMessage();
	}


	/**
	 * SUCCESS hides both indicators, FAILED shows the status icon alone and UPLOADING shows the
	 * progress bar alone; received messages and other statuses change nothing.
	 */
	protected void handleTextMessage() {
		if (message.isMsgDirection()) {
			setMessageSendCallback();
			switch (message.getMsgStatus()) {
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case FAILED:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case UPLOADING:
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

	protected SpannableStringBuilder checkContent(String reg, String mContentHtml2) {
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(mContentHtml2);
		SpannableStringBuilder sb = new SpannableStringBuilder(mContentHtml2);
		while(matcher.find()){

			Log.i("14", matcher.group()+" start:"+matcher.start()+" end:"+matcher.end());

			int start = matcher.start();
			int end = matcher.end();
			// EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either edge out of the span.
			sb.setSpan(new TextColorClickableSpan(matcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
}
