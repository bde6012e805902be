/*
 * Shows a received system-style message with a tappable "learn more" line that opens a web page.
 * onSetUpView sets the body text and the link text. It loads the avatar from the message's
 * systemIcon, or from the conversation's receiver icon when systemIcon is empty. Tapping the link
 * line logs a MobclickAgent event and starts WebViewActivity with the message's link URL.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

public class EaseChatRowLearnMore extends EaseChatRow {

	private TextView contentView;
	private TextView tv_chatcontent_more;
	private TextView tv_under_tip;

	public EaseChatRowLearnMore(Context context, MayiChatMessage message,
			int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		// This row always uses the received layout, whatever the message direction.
		inflater.inflate(R.layout.ease_row_received_learn_more_message, this);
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
		final String linkText = message.getLinkText();
		final String linkUrl = message.getLinkUrl();
		String systemIcon = message.getSystemIcon();

		contentView.setText(msgContent);
		tv_chatcontent_more.setText(linkText);

		// The system icon takes priority. With no system icon and no conversation, the avatar is
		// left unchanged.
		if (!TextUtils.isEmpty(systemIcon)) {
			ImageUtils.loadImage(MayiApplication.getContext(), systemIcon, R.drawable.default_avtar, userAvatarView);
		} else {
			if (conversation != null) {
				String receiverIcon = conversation.getReceiverIcon();
				ImageUtils.loadImage(MayiApplication.getContext(), receiverIcon, R.drawable.default_avtar, userAvatarView);
			}
		}

		tv_chatcontent_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or null link URL makes the tap do nothing, and no analytics event is
				// recorded.
				if (!TextUtils.isEmpty(linkUrl)) {
					//打点：聊天消息点击查看更多
					MobclickAgent.onEvent(context,"Mayi_IMDetail_Disburden");
					// The page is opened with an empty title extra and flag set to true. How those
					// extras are used is decided inside WebViewActivity.
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("extra_url", linkUrl);
					intent.putExtra("extra_title", "");
					intent.putExtra("flag",true);

					context.startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onUpdateView() {
		// Redraws the whole list through the adapter rather than refreshing only this row.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {

	}
}
