/*
 * Renders a text row for robot questions and answers, in which each literal occurrence of the
 * message's link text gets a robot clickable span. The link text is quoted into a pattern so that
 * any regex symbols in it match only themselves. The spanned text is set directly, with no smiley
 * conversion. Sent messages also show their send progress or failure from the message status.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.widget.LinkMovementClickMethod;
import com.raltalia.android.shortrent.chat.newmessage.widget.TextColorRobotClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @Description:  机器人提问，回答-聊天行
 *
 */
public class EaseChatRowRobotQAndA extends EaseChatRow {

	private TextView contentView;
	private TextView tv_under_tip, tv_robotAnswer;

	public EaseChatRowRobotQAndA(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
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
		tv_robotAnswer = (TextView)findViewById(R.id.tv_robotAnswer);

	}

	@Override
	public void onSetUpView() {
		String content= message.getMsgContent();
		
		//用来支持html的link进行调转
		contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
		
		String reg = "";
		String value = message.getLinkText();
		// Null link text becomes the empty pattern, and quoting makes "a.b" match only the
		// characters a, dot, b, never "axb".
		reg = Pattern.quote(value == null ? "" : value);
		SpannableStringBuilder    newcontentHtml = checkContent(reg, content);
		
		// The movement method set above lets taps reach the spans in this text.
		contentView.setText(newcontentHtml);

		
		handleTextMessage();
	}

	
	/**
	 * Only sent messages are handled: SUCCESS hides both indicators, FAILED shows only the status
	 * icon and UPLOADING only the progress bar.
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
			// An empty pattern matches the empty string at every position, such as 0 to 0.
			// Skipping these keeps zero-length spans off the text, so empty link text adds no
			// span.
			if (start == end) {
				continue;
			}
			sb.setSpan(new TextColorRobotClickableSpan(matcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
}
