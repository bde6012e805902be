/*
 * Renders a text chat row using the reception layouts, choosing the received or sent layout from
 * the message direction. During setup, room links that match a fixed URL pattern become clickable
 * spans in checkContent. Smiley codes are then turned into images, and the result is set as
 * spannable text so the link movement method can route taps. On sent messages, the progress bar
 * and status icon follow the send status.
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

public class EaseChatRowReception extends EaseChatRow{

	private TextView contentView;
	private TextView tv_under_tip;

	public EaseChatRowReception(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		// A true direction flag selects the sent layout and false selects the received one, and
		// the layout is attached to this row itself.
		inflater.inflate((!message.isMsgDirection()) ? R.layout.ease_row_received_reception_message : R.layout.ease_row_sent_reception_message,
				this);
	}

	@Override
	protected void onFindViewById() {
		// These lookups only find views after onInflatView has inflated the layout into this row.
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		tv_under_tip = (TextView) findViewById(R.id.tv_under_tip);

	}

	@Override
	public void onSetUpView() {
		String content= message.getMsgContent();
		
		//用来支持html的link进行调转
		contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
		// Returns true even when no listener is set, so the long press is always consumed here.
		contentView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleLongClick(message);
				}
				return true;
			}
		});
		
		
		// Matches an http or https room link on the www or m host that ends in nine digits; if ten
		// digits follow room/, only the first nine fall inside the match.
		String reg = "(https|http)://(www|m).rental.example/room/(\\d{9})";
		SpannableStringBuilder    newcontentHtml = checkContent(reg, content);
		
		/**显示表情*/
		Spannable span = EaseSmileUtils.getSmiledText(context, newcontentHtml);
		// Stored as a Spannable so the link spans stay in the view and the movement method set
		// above can send taps to them.
		contentView.setText(span, TextView.BufferType.SPANNABLE);
		
		handleTextMessage();
	}


	/**
	 * Only sent messages are handled: SUCCESS hides both indicators, FAILED shows only the status
	 * icon, UPLOADING shows only the progress bar, and any other status leaves them as they were.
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
			sb.setSpan(new TextColorClickableSpan(matcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}

}
