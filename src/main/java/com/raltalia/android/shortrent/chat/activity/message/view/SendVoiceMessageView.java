/*
 * Renders one outgoing voice message row in the chat list: a round avatar, the recorded length in
 * seconds, a bubble whose width grows with that length, and a send-state area. setItem binds a
 * ChatMessageItem, moves this view's status listener onto it and calls update, which draws the row
 * and calls setState. From then on, status changes reported through that listener call setState
 * again. Tapping the bubble starts playback through ChatVoicePlayClickListener, which gets
 * mHandler to swap the voice icon and download spinner. Tapping the state area marks the message
 * UPLOADING and passes it to the resend listener. Only the two-argument constructor inflates the
 * layout and finds the child views.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageItem;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageItem.OnMessageStatusChangeListener;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatVoicePlayClickListener;
import com.raltalia.android.shortrent.chat.activity.message.data.ListViewItem;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatMessage.MessageStatus;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 发送的语音
 * 
 */
public class SendVoiceMessageView extends BaseItemView {

	private Context context;
	private TextView tvChatContent;
	private ImageView ivUserAvtar;
	/**
	 * Avatar URL last loaded into ivUserAvtar, so a recycled row for the same user does not reload
	 * the image.
	 */
	private String currentHeadImageUrl;
	private String sendContext;

	private View rl_chat_bg;
	private ImageView chat_voice;
	private View ll_content;
	private View ll_state;
	private ImageView ivStateIcon;
	private ProgressBar pb;
	private ProgressBar download_progressbar;
	/**
	 * List position saved by setItem and passed to each new ChatVoicePlayClickListener.
	 */
	private int pos;

	/**
	 * One listener instance per view, so setItem can tell by identity whether an item's listener
	 * still belongs to this view.
	 */
	private MessageStatusChangedListener messageStatusChangedListener = new MessageStatusChangedListener();

	private class MessageStatusChangedListener implements OnMessageStatusChangeListener {
		@Override
		public void onMessageStatusChange(MessageStatus newStatus) {
			setState(newStatus);
		}
	}

	/**
	 * Handler given to ChatVoicePlayClickListener: what 0 shows the voice icon and hides the
	 * download spinner, what 1 does the reverse, and any other value changes nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (chat_voice != null) {
					chat_voice.setVisibility(View.VISIBLE);
				}
				if (download_progressbar != null) {
					download_progressbar.setVisibility(View.GONE);
				}
				break;

			case 1:
				if (chat_voice != null) {
					chat_voice.setVisibility(View.GONE);
				}
				if (download_progressbar != null) {
					download_progressbar.setVisibility(View.VISIBLE);
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	public OnResendVoiceMessageListener getOnResendMessageListener() {
		return onResendVoiceMessageListener;
	}

	public void setOnResendMessageListener(OnResendVoiceMessageListener onResendVoiceMessageListener) {
		this.onResendVoiceMessageListener = onResendVoiceMessageListener;
	}

	private OnResendVoiceMessageListener onResendVoiceMessageListener;

	public SendVoiceMessageView(Context context) {
		super(context);
	}

	public SendVoiceMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.chatting_item_voice_msg_sender, this, true);
		initView();
	}

	private void initView() {
		chat_voice = (ImageView) findViewById(R.id.chat_voice);
		// Starts from a static playing frame with no animation left on the icon.
		chat_voice.setImageResource(R.drawable.chatto_voice_playing_f3);
		chat_voice.clearAnimation();
		rl_chat_bg = findViewById(R.id.rl_chat_bg);
		ll_content = findViewById(R.id.ll_content);
		ll_state = findViewById(R.id.ll_state);
		ll_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new play listener is built on each tap, so it always uses the message bound at
				// that moment, not the one bound when initView ran.
				ChatMessageItem messageItem = (ChatMessageItem) getItem();
				ChatVoicePlayClickListener lis = new ChatVoicePlayClickListener(messageItem.getMessage(), context,
						chat_voice, pos, mHandler);
				lis.onClick(v);
			}
		});
		tvChatContent = (TextView) findViewById(R.id.chat_content);
		ivUserAvtar = (ImageView) findViewById(R.id.user_avtar);
		ivStateIcon = (ImageView) findViewById(R.id.iv_state_icon);
		ll_state.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChatMessageItem messageItem = (ChatMessageItem) getItem();
				// The item is set to UPLOADING even with no resend listener; only the ChatMessage
				// status and the resend call depend on one being set.
				messageItem.setMessageStatus(MessageStatus.UPLOADING);
				if (onResendVoiceMessageListener != null) {
					messageItem.getMessage().setMessageStatus(MessageStatus.UPLOADING);
					onResendVoiceMessageListener.onResendMessage(messageItem.getMessage());
				}
			}
		});
		pb = (ProgressBar) findViewById(R.id.send_progressbar);
		download_progressbar = (ProgressBar) findViewById(R.id.download_progressbar);
	}

	@Override
	public void setItem(ListViewItem item, int pos) {
		// Rebinding the same item does nothing, so its listener and layout are not set up twice.
		if (item != getItem()) {
			this.pos = pos;

			if (getItem() != null) {
				ChatMessageItem messageItem = (ChatMessageItem) getItem();
				// The old item's listener is cleared only if it is still this view's, so a
				// listener another view put on that item is kept.
				if (messageItem.getOnMessageStatusChangeListener() == messageStatusChangedListener) {
					messageItem.setOnMessageStatusChangeListener(null);
				}
			}
			super.setItem(item, pos);
			update((ChatMessageItem) item);
		}
	}

	private void update(ChatMessageItem messageItem) {
		messageItem.setOnMessageStatusChangeListener(messageStatusChangedListener);
		MessageStatus messageStatus = messageItem.getMessageStatus();
		// The avatar reloads when nothing is cached, when the new URL is null, or when the URLs
		// differ ignoring case.
		if (TextUtils.isEmpty(currentHeadImageUrl) || messageItem.getUserHeadImageUrl() == null
				|| (!currentHeadImageUrl.equalsIgnoreCase(messageItem.getUserHeadImageUrl()))) {
			String imageUrl = StringUtil
					.getImageUrlByArgAndQuality(messageItem.getUserHeadImageUrl(), Utils.dipToPixel(context, 40),
							Utils.dipToPixel(context, 40), true, 6);
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.avatar)
					.showImageOnFail(R.drawable.avatar).resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(40)).build();

			MayiApplication.imageLoader.displayImage(imageUrl, ivUserAvtar, options);
			currentHeadImageUrl = messageItem.getUserHeadImageUrl();
		}
		// The duration is read from the recodeTime query parameter of the content URI. When it is
		// missing, rtime stays 1 for the width, but the label text still uses the raw string.
		String recordTime = Uri.parse(messageItem.getMessage().getMessageContent()).getQueryParameter("recodeTime");
		int rtime = 1;
		if (!TextUtils.isEmpty(recordTime)) {
			rtime = Integer.parseInt(recordTime);
		}
		tvChatContent.setText(recordTime + "\"");
		int screenWidth = WHUtils.getScreenWidth(context) / 2;
		// Per-second step = (half screen − sixth of screen − 6dp) / 60, using integer division
		// before the multiply. For example, on a 1080px screen where 6dp is 18px: (540 − 180 − 18)
		// / 60 = 5, so 10 seconds gives len 50.
		int  len= (screenWidth - WHUtils.getScreenWidth(context) / 6 - Utils.dipToPixel(context, 6)) / 60 * rtime;
		ViewGroup.LayoutParams layoutParams = rl_chat_bg.getLayoutParams();
		// Base width is a sixth of the screen plus 6dp. The 1080px example gives 180 + 50 + 18 =
		// 248px, and 60 seconds gives 498px.
		layoutParams.width = WHUtils.getScreenWidth(context) / 6 + len + Utils.dipToPixel(context, 6);
		rl_chat_bg.setLayoutParams(layoutParams);
		setState(messageStatus);
	}

	private void setState(MessageStatus messageStatus) {
		// SUCCESS hides the state area with INVISIBLE, which keeps its space. FAILED shows the
		// retry icon. UPLOADING swaps both for the spinner. Any other status leaves visibility as
		// it was.
		if (messageStatus.equals(MessageStatus.SUCCESS)) {
			ll_state.setVisibility(View.INVISIBLE);
			ivStateIcon.setVisibility(View.INVISIBLE);
			pb.setVisibility(View.GONE);
		} else if (messageStatus.equals(MessageStatus.FAILED)) {
			ll_state.setVisibility(View.VISIBLE);
			ivStateIcon.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
		} else if (messageStatus.equals(MessageStatus.UPLOADING)) {
			ll_state.setVisibility(View.GONE);
			ivStateIcon.setVisibility(View.GONE);
			pb.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called from the state-area tap with the message already set to UPLOADING.
	 */
	public interface OnResendVoiceMessageListener {
		public void onResendMessage(ChatMessage content);
	}

}
