/*
 * Chat row that shows an incoming message's content as text in the shared receiver layout. The
 * attribute constructor inflates and binds the views and adds copy-on-long-press; setItem fills
 * the text, rebinds the avatar tap to the sender's page and reloads the avatar only when its URL
 * changes, keeping the last URL so a reused row with the same sender skips the load.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageItem;
import com.raltalia.android.shortrent.chat.activity.message.data.ListViewItem;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 接收环信语音消息
 * 
 * 
 */
public class ReceiveHXVoiceMessageView extends BaseItemView   {

	private Context context;
	private TextView tvChatContent;
	private ImageView ivUserAvtar;
	public int pos;

	/**
	 * 当前用户头像
	 */
	private String currentImageUrl;

	/**
	 * No layout is inflated here, so the views stay null and setItem cannot be used.
	 */
	public ReceiveHXVoiceMessageView(Context context) {
		super(context);
		this.context = context;
	}
	public ReceiveHXVoiceMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.chatting_item_msg_receiver, this, true);
		initView();
	}

	private void initView() {
		tvChatContent = (TextView) findViewById(R.id.chat_content); 
		ivUserAvtar = (ImageView) findViewById(R.id.user_avtar);
		// Copies the text shown at the moment of the press and shows a toast; returning true marks
		// the press as handled.
		tvChatContent.setOnLongClickListener(new OnLongClickListener(){
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager)ReceiveHXVoiceMessageView.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tvChatContent.getText().toString());
				ToastUtils.showToast(context, "消息复制成功");
				return true;
			}
			
		});
	}
	
	public void setItem(ListViewItem item, final int pos) {
		super.setItem(item, pos);
		
		// Sets this class's own pos, which hides the base field that super.setItem sets.
		this.pos = pos;
		
		// The item must be a ChatMessageItem or the cast throws.
		ChatMessageItem messageItem = (ChatMessageItem) item;
		tvChatContent.setText(messageItem.getMessageContent());
		tvChatContent.requestLayout();
		final long userId = messageItem.getUserId();
		// Replaced on every bind so a recycled row opens the current sender's page, built by
		// appending the user id to a landlord page path; fast double taps are ignored.
		ivUserAvtar.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				 if(!SAppUtils.isFastDoubleClick()){
					 IntentUtils.showWebViewActivity(context, "房东微店", "http://m.rental.example/landlord/landlordIndex/"+userId+"?client=true", true);

			            }
				
			}
		});
		// 如果头像变化则更新头像
		if (TextUtils.isEmpty(currentImageUrl)
				|| !currentImageUrl.equalsIgnoreCase(messageItem
						.getUserHeadImageUrl())) {
			
			// The empty check runs first so a null cached URL is never dereferenced; a null new
			// URL fails the case-insensitive match and forces a load. The avatar is requested at
			// 40 dp square and drawn with rounded corners.
			String headImageUrl = StringUtil.getImageUrlByArgAndQuality(
					messageItem.getUserHeadImageUrl(), Utils.dipToPixel(context, 40),
					Utils.dipToPixel(context, 40), true, 6);
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.avatar)
					.showImageOnFail(R.drawable.avatar).resetViewBeforeLoading()
					.cacheOnDisc().cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(40))
					.build();
			
			MayiApplication.imageLoader.displayImage(headImageUrl, ivUserAvtar,
					options);
			currentImageUrl = messageItem.getUserHeadImageUrl();
		}

	}

}
