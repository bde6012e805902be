/*
 * Chat row for an incoming room recommendation: a card with the room's title, type, price and
 * image beside the sender's avatar. The attribute constructor inflates and binds the views and
 * makes a long press copy the title; setItem reads the recommended room from a ChatMessageItem,
 * rebinds both tap handlers for that room and sender, fills the text, and reloads each image only
 * when needed. Room image and avatar URLs are cached separately, so one can change without
 * reloading the other.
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
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageItem;
import com.raltalia.android.shortrent.chat.activity.message.data.ListViewItem;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 接收房间推荐消息
 * 
 * 
 */
public class ReceiveRoomRecommendMessageView extends BaseItemView {

	private Context context;

	private TextView tvRoomTitle, tvRoomType, tvRoomPrice;

	private ImageView userIcon;
	private ImageView ivRoomMainImage;
	
	private View roomInfoView;
	/**
	 * 对方头像的url
	 */
	private String currentUserImageUrl;

	/**
	 * 房间图片的url
	 */
	private String currentRoomImageUrl;

	/**
	 * Inflates nothing; the views stay null and setItem cannot be used.
	 */
	public ReceiveRoomRecommendMessageView(Context context) {
		super(context);
		this.context = context;
	}
	public ReceiveRoomRecommendMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.chatting_item_msg_room_recommend_receiver, this, true);
		initView();
	}

	private void initView() {
		roomInfoView = findViewById(R.id.room_info);
		userIcon = (ImageView) findViewById(R.id.user_avtar);
		tvRoomTitle = (TextView) findViewById(R.id.room_title);
		tvRoomType = (TextView) findViewById(R.id.room_type);
		tvRoomPrice = (TextView) findViewById(R.id.room_price);
		ivRoomMainImage = (ImageView) findViewById(R.id.room_main_image);
		// Copies only the room title, not its type or price.
		roomInfoView.setOnLongClickListener(new OnLongClickListener() {

			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager)ReceiveRoomRecommendMessageView.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tvRoomTitle.getText().toString());
				ToastUtils.showToast(context, "消息复制成功");
				return true;
			}

		});

	}
	
	/**
	 * Does not redeclare pos, so the base field set by super.setItem holds the row index here.
	 */
	public void setItem(ListViewItem item, int pos) {
		super.setItem(item, pos);
		
		ChatMessageItem messageItem = (ChatMessageItem) item;
		// The recommended room info must be present; its id is fixed as a string now so the tap
		// handler below opens this room's detail page.
		final RoomSimpleInfo roomInfo = messageItem.getRecommendRoomInfo();
		final String resourceRoomId = String.valueOf(roomInfo.getRoomId());
		final long userId = messageItem.getUserId();
		userIcon.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				 if(!SAppUtils.isFastDoubleClick()){
					 IntentUtils.showWebViewActivity(context, "房东微店", "http://m.rental.example/landlord/landlordIndex/"+userId+"?client=true", true);

			            }
				
			}
		});
		
		// Rebound on each call so a recycled row opens the room it currently shows.
		roomInfoView.setOnClickListener(new OnClickListener() {

			

			@Override
			public void onClick(View v) {
				IntentUtils.showDetailActivity(context, resourceRoomId);
				
			}
		});
		
		tvRoomTitle.setText(roomInfo.getTitle());

		tvRoomType.setText(roomInfo.getRoomTypeName()
				+ "-" + roomInfo.getLeaseTypeName());

		// The price goes through AppUtil.priceOfValue before formatting, unlike the header card,
		// which divides by 100.
		tvRoomPrice.setText(String.format("%s",
				AppUtil.priceOfValue(roomInfo.getDayPrice())));

		tvRoomTitle.requestLayout();
		tvRoomType.requestLayout();
		tvRoomPrice.requestLayout();

		// 设置房间图标
		if (TextUtils.isEmpty(currentRoomImageUrl)
				|| TextUtils.isEmpty(messageItem.getRecommendRoomInfo()
						.getMainImage())
				|| !currentRoomImageUrl.equalsIgnoreCase(messageItem
						.getRecommendRoomInfo().getMainImage())) {

			// A load happens when nothing is cached yet, when the new main image is empty, or when
			// it differs ignoring case, so an empty new image always goes through the loader. For
			// example, a cached a.jpg followed by A.JPG skips, while b.jpg loads.
			String urlRoomImage = StringUtil.getImageUrlByArgAndQuality(
					messageItem.getRecommendRoomInfo().getMainImage(), Utils.dipToPixel(context, 80),
					Utils.dipToPixel(context, 80), true, 6);
			
			// The room thumbnail covers pending, empty and failed loads; the image is requested at
			// 80 dp square and shown without rounding.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.room_thumbnails)
					.showImageOnFail(R.drawable.room_thumbnails)
					.showStubImage(R.drawable.room_thumbnails)
					.resetViewBeforeLoading()
					.cacheOnDisc()
					.cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new SimpleBitmapDisplayer())
					.build();
			
			MayiApplication.imageLoader.displayImage(urlRoomImage,
					ivRoomMainImage, options);
			currentRoomImageUrl = messageItem.getRecommendRoomInfo()
					.getMainImage();

		}

		// 设置用户头像
		if (TextUtils.isEmpty(currentUserImageUrl)
				|| !currentUserImageUrl.equalsIgnoreCase(messageItem
						.getUserHeadImageUrl())) {
			// Reloads when no avatar URL is cached or the new one differs ignoring case; a null
			// new URL fails the match and is stored, so the next bind loads again.
			String headImageUrl = StringUtil.getImageUrlByArgAndQuality(
					messageItem.getUserHeadImageUrl(), Utils.dipToPixel(context, 40),
					Utils.dipToPixel(context, 40), true, 6);
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.avatar)
					.showImageOnFail(R.drawable.avatar)
					.showStubImage(R.drawable.avatar)
					.resetViewBeforeLoading()
					.cacheOnDisc().cacheInMemory()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(40))
					.build();
			
			MayiApplication.imageLoader.displayImage(headImageUrl, userIcon,
					options);
			currentUserImageUrl = messageItem.getUserHeadImageUrl();
		}
	}

}
