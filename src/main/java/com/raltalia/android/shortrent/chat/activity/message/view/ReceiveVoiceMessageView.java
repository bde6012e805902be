/*
 * Renders a received voice message row in the chat list. setItem parses the message content into a
 * read flag and a duration, sizes the bubble by that duration and loads the sender's avatar.
 * Tapping the bubble hands the message, the voice icon, the row position and mHandler to a
 * ChatVoicePlayClickListener, which can report back through mHandler to swap the icon for a
 * progress bar or to hide the unread dot. While attached, each instance listens for a play-next
 * broadcast carrying a ChatMessage; if the id matches the bound item, the row plays itself by
 * simulating a tap, so rows can chain playback.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageItem;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatVoicePlayClickListener;
import com.raltalia.android.shortrent.chat.activity.message.data.ListViewItem;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ReceiveVoiceMessageView extends BaseItemView {

	private TextView tvChatContent;
	private ImageView ivUserAvtar;
	private ImageView iv_read;
	private ImageView chat_voice;
	/**
	 * The bound item, set in setItem. The broadcast receiver reads it, so play-next broadcasts are
	 * ignored until the first bind.
	 */
	private ChatMessageItem messageItem;
	/**
	 * The head URL last handed to the image loader. setItem reloads the avatar only when the new
	 * item's URL differs, ignoring case, so a recycled row with the same sender does not reload
	 * it.
	 */
	private String currentImageUrl;
	private View ll_content;
	private ProgressBar download_progressbar;
	private Context context;
	/**
	 * Row position from the last setItem, passed to the play listener on each tap.
	 */
	public int pos;
	private View rl_chat_bg;
	protected static final String ACTION = "com.raltalia.android.playnext";

	public ReceiveVoiceMessageView(Context context) {
		super(context);
		this.context = context;
	}

	public ReceiveVoiceMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Passing true attaches the inflated layout as this view's child, so initView can find the
		// row's widgets by id.
		LayoutInflater.from(context).inflate(
				R.layout.chatting_item_voice_msg_receiver, this,true);
		initView();
		
		// The play-next receiver is registered while this view is attached to a window.
		
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Every attached instance registers its own receiver on the given context, so every live
		// row gets each play-next broadcast.
		IntentFilter filter = new IntentFilter(ACTION);
		// Receivers of the app's own broadcasts are not exported (required from API 33 for a
		// target of 34).
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(playNextReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(playNextReceiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with the registration in onAttachedToWindow. Unregistering a receiver that is not
		// registered throws, so the two calls must stay in step.
		context.unregisterReceiver(playNextReceiver);
		super.onDetachedFromWindow();
	}

	private void initView() {
		tvChatContent = (TextView) findViewById(R.id.chat_content);
		ivUserAvtar = (ImageView) findViewById(R.id.user_avtar);
		iv_read = (ImageView) findViewById(R.id.iv_read);
		chat_voice = (ImageView) findViewById(R.id.chat_voice);
		chat_voice.setImageResource(R.drawable.chatfrom_voice_playing_f3);
		rl_chat_bg = findViewById(R.id.rl_chat_bg);
		ll_content = findViewById(R.id.ll_content);
		download_progressbar = (ProgressBar) findViewById(R.id.download_progressbar);
		// A new play listener is built on each tap from the currently bound item, so a recycled
		// row always plays the message it shows now.
		ll_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChatMessageItem messageItem = (ChatMessageItem) getItem();
				ChatVoicePlayClickListener lis = new ChatVoicePlayClickListener(messageItem.getMessage(), context, chat_voice, pos,mHandler);
				lis.onClick(v);
			}
		});
	}
	
	@Override
	public void setItem(ListViewItem item,int pos) {
		super.setItem(item,pos);
		this.pos = pos;
		messageItem = (ChatMessageItem) item;
		// Hidden first so a recycled row does not keep the previous item's unread dot when the
		// content below cannot be parsed.
		iv_read.setVisibility(View.GONE);
		final long userId = messageItem.getUserId();
		ivUserAvtar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!SAppUtils.isFastDoubleClick()) {
					IntentUtils.showWebViewActivity(context, "房东微店",
							"http://m.rental-site.example/landlord/landlordIndex/" + userId + "?client=true",
							true);
				}
			}
		});

		if (TextUtils.isEmpty(currentImageUrl)
				|| !currentImageUrl.equalsIgnoreCase(messageItem
						.getUserHeadImageUrl())) {
			// Asks for a 40dp square image URL. The 40 given to RoundedBitmapDisplayer below is a
			// corner radius in pixels.
			String headImageUrl = StringUtil.getImageUrlByArgAndQuality(
					messageItem.getUserHeadImageUrl(),
					Utils.dipToPixel(context, 40), Utils.dipToPixel(context, 40),
					true, 6);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.avatar)
					.showImageOnFail(R.drawable.avatar).resetViewBeforeLoading()
					.cacheOnDisc().cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(40)).build();
			MayiApplication.imageLoader
					.displayImage(headImageUrl, ivUserAvtar, options);
			// Stores the raw URL, not the resized one, so the comparison above matches what the
			// item returns.
			currentImageUrl = messageItem.getUserHeadImageUrl();
		}
		
		//显示声音消息
		String content = messageItem.getMessage().getMessageContent();
		if(!TextUtils.isEmpty(content)){
			  // Content is expected as parts joined by "::", with the read flag first and the
			  // duration in seconds third; for example "false::a::12" gives unread and 12 seconds.
			  // With fewer than three parts the method returns before sizing the bubble and before
			  // requestLayout.
			  String[] strs = content.split("::");
			  if(strs == null || strs.length < 3){
				  return;
			  }
			  // Boolean.valueOf is true only for "true" ignoring case, so any other text counts as
			  // unread.
			  boolean isRead = Boolean.valueOf(strs[0]);
			  String s = strs[1];
			  String voiceSecond = strs[2];
			  int vSecond = 0;
			  if(!TextUtils.isEmpty(voiceSecond)){
				  try {
					// A non-numeric duration leaves vSecond at 0, so the bubble gets its minimum
					// width while the raw text is still shown.
					vSecond = Integer.parseInt(voiceSecond);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				  tvChatContent.setText(voiceSecond+"\"");
			  }
			  
			  int screenWidth = WHUtils.getScreenWidth(context)/2;
			  // Half the screen, minus a sixth of it and 6dp, is split into 60 one-second steps.
			  // The division happens before the multiplication, so each step truncates. On a
			  // 1080px screen with 6dp as 18px: (540 - 180 - 18) / 60 = 5px per second, so 12
			  // seconds add 60px.
			  int len = (screenWidth - WHUtils.getScreenWidth(context)/6 - Utils.dipToPixel(context, 6))/60 * vSecond;
			  
			  ViewGroup.LayoutParams layoutParams = rl_chat_bg.getLayoutParams();
			  // Bubble width is a sixth of the screen plus 6dp plus the duration length.
			  // Continuing the example: 180 + 60 + 18 = 258px, and 60 seconds reach 498px, about
			  // half the screen.
			  layoutParams.width = WHUtils.getScreenWidth(context)/6 + len + Utils.dipToPixel(context, 6);
			  rl_chat_bg.setLayoutParams(layoutParams);
			  if(!isRead){
				  iv_read.setVisibility(View.VISIBLE);
			  }else{
				  iv_read.setVisibility(View.GONE);
			  }
			  
		}
		
		tvChatContent.requestLayout();
		
	}
	
	/**
	 * Created in a field initializer, so this Handler binds to the Looper of the thread that
	 * constructs the view. The play listener that receives mHandler is what sends it the codes
	 * below.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 0 restores the voice icon in place of the progress bar, 1 shows the progress bar
			// instead, and 2 hides the unread dot. Any other value only re-lays out the row.
			case 0:
				if (chat_voice != null)
					chat_voice.setVisibility(View.VISIBLE);
				if (download_progressbar != null)
					download_progressbar.setVisibility(View.GONE);
				break;
			case 1:
				if (chat_voice != null)
					chat_voice.setVisibility(View.GONE);
				if (download_progressbar != null)
					download_progressbar.setVisibility(View.VISIBLE);
				break;
			case 2:
				if (iv_read != null)
					iv_read.setVisibility(View.GONE);
				break;
			default:
				requestLayout();
				
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Replays a user tap on the bubble, so automatic playback goes through the same click listener
	 * and play path.
	 */
	public void playNext(){
		if(ll_content != null){
			ll_content.performClick();
		}
	}
	
	BroadcastReceiver playNextReceiver = new BroadcastReceiver() {  
        
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if (ACTION.equals(action)) {  
            	// Every attached row gets this broadcast. Only the row whose bound message has the
            	// same id plays; the others return.
            	ChatMessage message = (ChatMessage) intent.getSerializableExtra("message");
            	if(message == null  ){
		       		 return;
		       	  }
            	if(messageItem == null){
            		return;
            	}
            	if(message.getMessageId() == messageItem.getMessage().getMessageId()){
            		playNext();
            	}
            }
        }  

    };  

}
