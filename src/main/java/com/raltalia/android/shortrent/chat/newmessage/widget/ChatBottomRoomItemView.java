/*
 * Row view for one room that can be recommended, showing its image, name, daily price and address,
 * with a button that passes the room's RoomDetail to a registered listener. The two-argument
 * constructor, used when the view is inflated from XML, inflates the layout and binds the child
 * views. update then fills those views from a RoomListItem and keeps that item, and onClick reads
 * the kept item.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.RoomListItem;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.RoomDetail;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatBottomRoomItemView extends LinearLayout implements View.OnClickListener {
    private ImageView ivRoomModelIcon;
    private TextView tvRoomName;
    private TextView tvRoomPrice;
    private TextView tvRoomModelAddress;
    private Button btnRecommendGiveHer;
    /**
     * Custom price font loaded from the app's assets in initView; createFromAsset throws if the
     * font file is missing.
     */
    private Typeface tf;
    /**
     * Last item passed to update, or null after update(null); the click handler reads this field.
     */
    private RoomListItem roomListItem;
    private Context context;
    //添加回调
    public interface OnRecommendListener {
        void onRecommendRoom(RoomDetail roomDetail);
    }
    /**
     * Optional; when none is set, button clicks do nothing.
     */
    private OnRecommendListener recommendListener;

    public OnRecommendListener getRecommendListener() {
		return recommendListener;
	}
	public void setRecommendListener(OnRecommendListener recommendListener) {
		this.recommendListener = recommendListener;
	}

	/**
	 * This constructor neither inflates the layout nor calls initView, so the child view fields
	 * stay null.
	 */
	public ChatBottomRoomItemView(Context context) {
        super(context);
        this.context=context;
    }

    public ChatBottomRoomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById in initView can reach them.
        LayoutInflater.from(context).inflate(R.layout.chat_bottom_room_item_view_bj_zs, this, true);
        initView();
    }
    private void initView() {
        tf = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
        ivRoomModelIcon= (ImageView) findViewById(R.id.tv_room_model_icon);
        tvRoomName = (TextView)findViewById(R.id.tv_room_name);
        tvRoomPrice = (TextView)findViewById(R.id.tv_price);
        tvRoomPrice.setTypeface(tf);
        tvRoomModelAddress = (TextView)findViewById(R.id.tv_room_model_address);
        btnRecommendGiveHer = (Button)findViewById(R.id.btn_room_recommend_give_her);
        btnRecommendGiveHer.setOnClickListener(this);
    }
    
    /**
     * The item is stored before the null check, so update(null) turns off the button action while
     * the old contents stay on screen.
     */
    public void update(RoomListItem listItem) {
        roomListItem = listItem;
        if (listItem == null) {
            return;
        }
     
        String roomIconUrl = listItem.getRoomImageUrl();
        // context must be an Activity for these casts; the image is requested at 70dp in both
        // directions, converted to pixels.
        roomIconUrl = StringUtil.getImageUrlByArgAndQuality(roomIconUrl,
                PxUtils.dip2px((Activity) context, 70.0F), PxUtils.dip2px((Activity) context, 70.0F), true,
                4
                );
        // Empty URLs leave the previous image in place; empty fields below clear the text.
        if (!TextUtils.isEmpty(roomIconUrl)) {
            ImageUtils.loadImage(MayiApplication.getContext(), roomIconUrl, R.drawable.default_avtar, ivRoomModelIcon);
        }
        if (!TextUtils.isEmpty(roomListItem.getRoomName())) {
        	tvRoomName.setText(roomListItem.getRoomName());
        } else {
        	tvRoomName.setText("");
        }
        if (!TextUtils.isEmpty(roomListItem.getDayPrice())) {
        	// e.g. a day price of "128" shows as "¥128".
        	tvRoomPrice.setText("¥"+roomListItem.getDayPrice());
        } else {
        	tvRoomPrice.setText("");
        }
        if(!TextUtils.isEmpty(roomListItem.getAddress())){
        	tvRoomModelAddress.setText(roomListItem.getAddress());
        } else {
        	tvRoomModelAddress.setText("");
        }
        btnRecommendGiveHer.setTag(listItem);
        
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the handler body; exit is reached only if the
        // listener returns normally.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v==btnRecommendGiveHer) {
        	if (recommendListener != null && roomListItem != null) {
        		// The listener receives whatever RoomDetail the item holds, which may itself be
        		// null.
        		recommendListener.onRecommendRoom(roomListItem.getRoomDetail());
        	}
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
