/*
 * Renders a sent text message row. setItem binds a ChatMessageItem, registers this view's status
 * listener on it, and shows the avatar, the content and a send-state indicator. The item's status
 * changes are posted to the shared application handler and drawn by setState as a progress bar, a
 * retry icon or neither. Tapping the retry icon marks the item UPLOADING and passes its message to
 * an OnResendMessageListener set by the owner. A long press on the text copies it to the
 * clipboard.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageItem;
import com.raltalia.android.shortrent.chat.activity.message.data.ListViewItem;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.Logger;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SendMessageView extends BaseItemView {

	private TextView tvChatContent;
	private ImageView ivUserAvtar;
	private ImageView ivStateIcon;
	private ProgressBar pb;
	private String sendContext;
	private String currentHeadImageUrl;

	private OnResendMessageListener onResendMessageListener;
	private Logger logger = new Logger(SendMessageView.class);
	/**
	 * Kept as a single instance so setItem can compare by identity before detaching it from a
	 * previous item.
	 */
	private MessageStatusChangedListener messageStatusChangedListener = new MessageStatusChangedListener();
	private Context context;

	public SendMessageView(Context context) {
		super(context);
	}

	public SendMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflated without a parent, so the root's layout_ attributes are dropped and addView
		// gives it default params.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.chatting_item_msg_sender, null);
		addView(rootView);
		initView();
	}

	public OnResendMessageListener getOnResendMessageListener() {
		return onResendMessageListener;
	}

	public void setOnResendMessageListener(
			OnResendMessageListener onResendMessageListener) {
		this.onResendMessageListener = onResendMessageListener;
	}

	private void initView() {
		tvChatContent = (TextView) findViewById(R.id.chat_content);
		ivUserAvtar = (ImageView) findViewById(R.id.user_avtar);
		ivStateIcon = (ImageView) findViewById(R.id.iv_state_icon);
		ivStateIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status is set to UPLOADING first, then the message goes to the resend
				// listener. With none set, only the status changes.
				ChatMessageItem messageItem = (ChatMessageItem) getItem();
				messageItem
						.setMessageStatus(ChatMessage.MessageStatus.UPLOADING);
				if (onResendMessageListener != null) {
					onResendMessageListener.onResendMessage(messageItem.getMessage());
				}
			}
		});
		// Uses the android.text ClipboardManager. Returning true consumes the long press, so no
		// click fires after it.
		tvChatContent.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tvChatContent.getText().toString());
				ToastUtils.showToast(context, "消息复制成功");
				return true;
			}
		});
		pb = (ProgressBar) findViewById(R.id.send_progressbar);
	}

	@Override
	public void setItem(ListViewItem item, int pos) {
		// Binding the same item again returns early, so a repeated bind neither re-registers the
		// listener nor reloads the avatar.
		if (item == getItem()) {
			return;
		}
		if (getItem() != null) {
			ChatMessageItem messageItem = (ChatMessageItem) getItem();
			// Clears the old item's listener only while it is still this view's, leaving alone an
			// item that another row now listens to.
			if (messageItem.getOnMessageStatusChangeListener() == messageStatusChangedListener) {
				messageItem.setOnMessageStatusChangeListener(null);
			}
		}
		super.setItem(item, pos);
		update((ChatMessageItem) item);
	}

	private void update(ChatMessageItem messageItem) {
		messageItem
				.setOnMessageStatusChangeListener(messageStatusChangedListener);
		ChatMessage.MessageStatus messageStatus = messageItem
				.getMessageStatus();
		// The avatar reload is skipped only when a URL was loaded before and the new non-null URL
		// equals it, ignoring case.
		if (TextUtils.isEmpty(currentHeadImageUrl) || messageItem.getUserHeadImageUrl()==null
						|| !currentHeadImageUrl.equalsIgnoreCase(messageItem
								.getUserHeadImageUrl())) {
			String imageUrl = StringUtil.getImageUrlByArgAndQuality(messageItem
					.getUserHeadImageUrl(),Utils.dipToPixel(context, 40), Utils.dipToPixel(context, 40),
					true, 6);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.avatar)
					.showImageOnFail(R.drawable.avatar).resetViewBeforeLoading()
					.cacheOnDisc().cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(40)).build();
			MayiApplication.imageLoader.displayImage(imageUrl, ivUserAvtar,
					options);
			currentHeadImageUrl = messageItem.getUserHeadImageUrl();
		}
		if (messageItem.getMessage().getMessageType()
				.equals(ChatMessage.MessageType.ROOM_RECOMMEND)) {
			SpannableStringBuilder style = new SpannableStringBuilder(
					messageItem.getMessageContent());
			// Blue runs from the index of the main image text within the content to the end of the
			// content. For example, content of length 30 with that text at index 12 colors
			// characters 12 through 29.
			style.setSpan(
					new ForegroundColorSpan(Color.BLUE),
					messageItem.getMessageContent().indexOf(
							messageItem.getRecommendRoomInfo().getMainImage()),
					messageItem.getMessageContent().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvChatContent.setText(style);
		} else {
			tvChatContent.setText(messageItem.getMessageContent());
		}
		tvChatContent.requestLayout();
		tvChatContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChatMessageItem item = (ChatMessageItem) getItem();
				if (item.getMessage().getMessageType() == ChatMessage.MessageType.ROOM_RECOMMEND) {
				}
			}
		});
		setState(messageStatus);
	}

	/**
	 * SUCCESS hides the progress bar and the icon, keeping the icon INVISIBLE so its layout space
	 * stays. FAILED shows the retry icon, and UPLOADING shows the progress bar. Other values are
	 * logged and change nothing.
	 */
	private void setState(ChatMessage.MessageStatus messageStatus) {
		logger.i("setState:%s", messageStatus.name());
		if (messageStatus.equals(ChatMessage.MessageStatus.SUCCESS)) {
			pb.clearAnimation();
			pb.setVisibility(View.GONE);
			ivStateIcon.setVisibility(View.INVISIBLE);
		} else if (messageStatus.equals(ChatMessage.MessageStatus.FAILED)) {
			pb.clearAnimation();
			pb.setVisibility(View.GONE);
			ivStateIcon.setVisibility(View.VISIBLE);

		} else if (messageStatus.equals(ChatMessage.MessageStatus.UPLOADING)) {
			pb.setVisibility(View.VISIBLE);
			ivStateIcon.setVisibility(View.GONE);
		} else {
			logger.e("update status for unknown");
		}
	}

	public interface OnResendMessageListener {
		public void onResendMessage(ChatMessage message);
	}

	private class MessageStatusChangedListener implements
			ChatMessageItem.OnMessageStatusChangeListener {

		@Override
		public void onMessageStatusChange(
				final ChatMessage.MessageStatus newStatus) {
			// Posted so setState runs on the shared handler's thread, whichever thread reported
			// the change.
			MayiApplication.handler.post(new Runnable() {

				@Override
				public void run() {
					setState(newStatus);
				}
			});
		}

	}
}
