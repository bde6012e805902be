/*
 * Shows a header card for the room a chat is about and sends taps on it to that room's detail
 * page. The attribute constructor inflates the layout and binds the child views,
 * updateWithRoomInfo fills them and keeps the ChatRoom, and onClick reads that kept room, so
 * updateWithRoomInfo must run before the card is tapped.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.entity.ChatRoom;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 顶部详情
 * 
 * 
 */
public class ChatMsgTopView extends LinearLayout implements View.OnClickListener {

	private Context context;

	// 外层区域
	private View layoutRoomDetailItem;
	// 内容区域
	private ImageView ivRoomIcon;
	private TextView tvRoomTitle, tvType, tvPrice, tvDisplayAddress;

	private ChatRoom chatRoom;

	/**
	 * Inflates nothing, so the child views stay null and updateWithRoomInfo cannot be used on a
	 * view built this way.
	 */
	public ChatMsgTopView(Context context) {
		super(context);
		this.context = context;
	}

	public ChatMsgTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.chatting_top_container, this, true);
		initView(context);
	}

	public void updateWithRoomInfo(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;

		// The context is cast to Activity, so this view must live inside an Activity; the icon is
		// requested at 100 by 75 dp.
		int mainiconwidth = PxUtils.dip2px((Activity) context,
				100);
		int mainiconheight = PxUtils.dip2px((Activity) context,
				75);
		// The tag holds the raw main image URL of the first room loaded; while it is set, later
		// calls skip the image, so a new room keeps the earlier picture.
		String image_Url = (String) ivRoomIcon.getTag();
		if (TextUtils.isEmpty(image_Url)
				&& !TextUtils.isEmpty(chatRoom.getMainImageUrl())) {
			String imageUrl = StringUtil.getImageUrlByArgAndQuality(
					chatRoom.getMainImageUrl(), mainiconwidth,
					mainiconheight, true, 6);
			MayiApplication.imageLoader.displayImage(
					imageUrl,
					ivRoomIcon,
					getDisplayImageOptions());
			ivRoomIcon.setTag(chatRoom.getMainImageUrl());
		}
		// An empty title leaves the previous text in place, whereas type, price and address are
		// overwritten on every call.
		if (!TextUtils.isEmpty(chatRoom.getTitle())) {
			tvRoomTitle.setText(chatRoom.getTitle());
		}

		tvType.setText(chatRoom.getRoomType() + "-"
				+ chatRoom.getLeaseType());
		
		tvPrice.setText(String.format("%s", chatRoom.getDayPrice() / 100));
		tvDisplayAddress.setText(chatRoom.getAddress());

	}
	
	private DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.room_thumbnails)
				.showImageOnFail(R.drawable.room_thumbnails)
				.showStubImage(R.drawable.room_thumbnails)
				.resetViewBeforeLoading().cacheOnDisc().cacheInMemory()
				.build();
	}

	private void initView(Context context) {

		layoutRoomDetailItem = findViewById(R.id.layout_item_detail);
		layoutRoomDetailItem.setOnClickListener(this);

		ivRoomIcon = (ImageView) findViewById(R.id.room_icon);
		tvRoomTitle = (TextView) findViewById(R.id.tv_title);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvDisplayAddress = (TextView) findViewById(R.id.tvDisplayAddress);
	}

	@Override
	public void onClick(View v) {

		// The activity at stack index 1 picks the route: a detail page already showing this room
		// is brought back instead of opening another copy.
		if (v == layoutRoomDetailItem) {
			Activity activity = MayiApplication.getActivityAtStackIndex(1);
			if (activity instanceof RoomDetailActivity) {
				RoomDetailActivity detailActivity = (RoomDetailActivity) activity;
				Intent intent = detailActivity.getIntent();
				// Defaults to -1 when absent. For example, a detail page for room 42 with a chat
				// about room 42 takes the else branch, while a chat about room 7 opens a fresh
				// detail page for 7.
				long roomId = intent.getLongExtra("room_id", -1);// 当前详情中房子id。
				if (roomId != chatRoom.getRoomId()) {
					IntentUtils.showDetailActivity(context,
							String.valueOf(chatRoom.getRoomId()));
				} else {
					// 关闭当前页面跳到详情页面
					Intent livingIntent = new Intent(context,
							RoomDetailActivity.class);
					livingIntent.putExtra("room_id", roomId);
					// CLEAR_TOP closes the activities stacked above the existing detail page.
					livingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(livingIntent);
				}
			} else {
				IntentUtils.showDetailActivity(context, String.valueOf(chatRoom
						.getRoomId()));
			}

		}
	}
}
