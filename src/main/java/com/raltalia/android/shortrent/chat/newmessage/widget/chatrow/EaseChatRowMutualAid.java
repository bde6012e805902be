/*
 * Renders a mutual-aid message whose body may contain a tappable prompt, always with the received
 * layout whatever the message direction. onSetUpView wraps each match of a fixed prompt pattern in
 * a TextColorMutualClickableSpan that carries the message and session. It installs the custom
 * movement method so those spans get touch events, and forwards long presses to the item click
 * listener.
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
import com.raltalia.android.shortrent.chat.newmessage.widget.TextColorMutualClickableSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseChatRowMutualAid extends EaseChatRow {

	private TextView contentView;
	private TextView tv_chatcontent_more;
	private TextView tv_under_tip;

	public EaseChatRowMutualAid(Context context, MayiChatMessage message, int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.ease_row_received_mutual_aid_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		tv_chatcontent_more = (TextView) findViewById(R.id.tv_chatcontent_more);
		tv_under_tip = (TextView) findViewById(R.id.tv_under_tip);
	}

	@Override
	public void onSetUpView() {
			String msgContent = message.getMsgContent();

			// Clickable spans only receive taps when a movement method routes touch events to
			// them.
			contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
			contentView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
							if (itemClickListener != null) {
								itemClickListener.onBubbleLongClick(message);
							}
							// Returning true consumes the long press so it is not also handled as
							// a regular click.
							return true;
						}
				});

        // reg is compiled as a regular expression, but none of its characters are special, so it
        // matches the literal prompt text.
        String reg = "点击发送手机号>>";
				String text = message.getReceiverId();

		SpannableStringBuilder spannableStringBuilder=checkContent(reg,msgContent,text);
			contentView.setText(spannableStringBuilder);
			// A transparent highlight color keeps a pressed span from showing a highlighted
			// background.
			contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));

		userAvatarView.setImageResource(R.drawable.icon_mine_default_avtar);
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {

	}
	/**
	 * Marks every non-overlapping match of reg in content. For content "abc" followed by the
	 * 9-character prompt, the span covers indices 3 to 12. With no match, the builder holds just
	 * the content with no spans.
	 */
	protected SpannableStringBuilder checkContent(String reg, String content ,String text){
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(content);
		SpannableStringBuilder spannable = new SpannableStringBuilder(content);
		while (matcher.find()) {
			Log.i("14",matcher.group()+" start:"+matcher.start()+" end:"+matcher.end());
			int start = matcher.start();
			int end = matcher.end();
			spannable.setSpan(new TextColorMutualClickableSpan(matcher.group(),message,conversation),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
