/*
 * Shows a recommended-room card in the chat. Setup reads the room's id, title, type labels, daily
 * price and main image URL from string attributes of the message and fills the card, with the
 * price in a bundled font. The id read at setup is kept in a field for the bubble click. That
 * click checks the network and the id, ignores fast repeat clicks and opens the room's detail
 * screen, passing different arguments depending on the application's user type.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatRowRecommend extends EaseChatRow {

	/**
	 * The card bubble, used as the anchor view when hiding the soft keyboard on click.
	 */
	private View roomInfoView;

	private ImageView ivRoomMainImage;
	/**
	 * 推荐房间的title
	 */
	private TextView tvRoomTitle;
	/**
	 * 推荐房间的价格
	 */
	private TextView tvRoomPrice;
	/**推荐房间的 整租 独立间 床位 */
	private TextView tvRoomType;

	/**
	 * 推荐房间的id
	 */
	private String recommendRoomId;

	/**
	 * 推荐房间的 地址
	 */
	private String recommendAddress;
	/**
	 * 推荐房间的 标题
	 */
	private String recommendTitle;
	/**
	 * 推荐房间的 房源主图
	 */
	private String recommendMainImageUrl;
	/** 推荐房间的 城市ID */
	private String recommendCityId;

	/** 推荐房间的 房型 */
	private String recommendRoomType;

	/** 推荐房间的 房间类型 */
	private String recommendLeaseType;

	/** 推荐房间的 日价格 */
	private String recommendDayPrice;
	
	public EaseChatRowRecommend(Context context, MayiChatMessage message, int position, BaseAdapter adapter,MayiChatSession conversation) {
		super(context, message, position, adapter,conversation);
		
	}

	@Override
	protected void onInflatView() {
		// A true direction flag selects the sent card layout and false selects the received one.
		inflater.inflate((!message.isMsgDirection()) ? R.layout.ease_row_received_message_recommend : R.layout.ease_row_sent_message_recommend,
				this);
	}

	@Override
	protected void onFindViewById() {
		roomInfoView = findViewById(R.id.bubble);
		tvRoomTitle = (TextView) findViewById(R.id.room_title);
		tvRoomType = (TextView) findViewById(R.id.room_type);
		tvRoomPrice = (TextView) findViewById(R.id.room_price);
		ivRoomMainImage = (ImageView) findViewById(R.id.room_main_image);
	}
	
	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		// Loaded from the app's assets each time a row is set up, not cached between rows.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
		tvRoomPrice.setTypeface(typeFace);
		// CARD SHOW
		recommendRoomId = message.getStringAttribute("recommendRoomId", null);
		recommendAddress = message.getStringAttribute("recommendAddress", null);
		recommendTitle = message.getStringAttribute("recommendTitle", null);
		recommendMainImageUrl = message.getStringAttribute("recommendMainImageUrl", null);
		recommendCityId = message.getStringAttribute("recommendCityId", null);
		recommendRoomType = message.getStringAttribute("recommendRoomType", null);
		recommendLeaseType = message.getStringAttribute("recommendLeaseType", null);
		recommendDayPrice = message.getStringAttribute("recommendDayPrice", null);

		tvRoomTitle.setText(recommendTitle);
		
		// The label is "type-lease", so "A" and "B" give "A-B". With no room type only the lease
		// type is shown. With no lease type only the room type is shown.
		if(!TextUtils.isEmpty(recommendRoomType)){
			tvRoomType.setText(TextUtils.isEmpty(recommendLeaseType) ? recommendRoomType : recommendRoomType+"-"+recommendLeaseType);
		}else{
			tvRoomType.setText(recommendLeaseType);
		}
		
		tvRoomPrice.setText(recommendDayPrice);
		// Asks each label to be measured again, since the new text can change its size.
		tvRoomTitle.requestLayout();
		tvRoomType.requestLayout();
		tvRoomPrice.requestLayout();
		
		ImageUtils.loadImage(MayiApplication.getContext(), recommendMainImageUrl, ivRoomMainImage);

	}
	
	@Override
	protected void onBubbleClick() {
		// The keyboard is hidden before any check, so it closes even when the click goes no
		// further.
		InputMethodUtils.hideInputMethod(roomInfoView,context);
		// 判断网络连接
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtils.showToast(context, R.string.tip_network_unavailable);
			return;
		}
		// The id must be non-empty and all digits: "123" opens the room, while null, "" or "12a"
		// shows the missing-room toast.
		if (!TextUtils.isEmpty(recommendRoomId) && TextUtils.isDigitsOnly(recommendRoomId)) {
			// Clicks that isFastDoubleClick flags as too quick are dropped silently, with no
			// toast.
			if (!SAppUtils.isFastDoubleClick()) {
				
				// For user type 1, a JSON object of type 2 carrying the room id inside sdate is
				// stored on the application before the detail screen opens; other user types skip
				// this and pass an extra argument of 2 instead.
				if(MayiApplication.getInstance().getUserType() == 1){
					
					try {
						JSONObject sdate = new JSONObject();
						sdate.put("res", 6);
						sdate.put("idx", 0);
						sdate.put("rid", recommendRoomId);
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("type", 2);
						jsonObject.put("sdate", sdate);
						MayiApplication.getInstance().jsonObject = jsonObject;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					IntentUtils.showDetailActivityWithHistory(context,
							recommendRoomId, true);
				}else{
					IntentUtils.showDetailActivityWithHistory(context,
							recommendRoomId, true, 2);
				}
				
			}
		} else {
			// The toast says the room information no longer exists and may have been deleted.
			ToastUtils.showShortToast(context, "房源信息不存在，可能已删除");
		}

	}
}
