/*
 * Binds one order summary to a list row. The constructor inflates the row layout into this view
 * and caches its children. Each call to setTag casts the tag to an OrderSimpleInfo and refills the
 * title, thumbnail, count, dates, price, state colour, negotiated price and deposit rows from it.
 * It also installs a click handler on the comment area that passes the bound order to
 * OnOrderCommentClickListener, choosing the comment or the share callback by the order's button
 * type. The children must be cached before any setTag call.
 */
package com.raltalia.android.shortrent.pages.orderlist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderRoomInfo;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class OrderListItemView extends LinearLayout {

    private TextView tvRoomTitle;
    private TextView tv_style_feel;
    private TextView tv_style_count;
    private TextView tvTotalPrice;
    private TextView tvOrderState;
    private TextView tvDataIn;
    private TextView tvDataOut;
    private TextView tv_live_all_night;
    private TextView tv_room_comment;
    private TextView tv_landlord_price;
    private ImageView ivRoomMainImage;
    
    private RelativeLayout rl_room_comment;
    private RelativeLayout layout_room_comment;
    private View ll_confer_price;
    private LinearLayout ll_landlord_price;
    private LinearLayout ll_order_deposit_states;
    private LinearLayout ll_order_paid_deposit;
    private TextView tv_order_paid_deposit;
    private TextView tv_confer_price;

    private Context context;

    private DisplayImageOptions imageOptions;

    /**
     * Only the two-argument constructor with a listener sets this; a view built from XML keeps it
     * null, and then taps on the comment area do nothing.
     */
    private OnOrderCommentClickListener listener;
    
	public OrderListItemView(Context context, OnOrderCommentClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		initView();
	}

	public OrderListItemView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

    /**
     * Inflating with this as the root and attachToRoot true makes the row's children descendants
     * of this view, which is why the findViewById calls below resolve. The image options show
     * room_thumbnails for an empty URI and on failure, and reset the view before loading so a
     * re-bound row does not show the old picture while the new one loads.
     */
    private void initView() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(infService);
        inflater.inflate(R.layout.order_list_item, this, true);
        ivRoomMainImage = (ImageView) findViewById(R.id.room_image);

        tvRoomTitle = (TextView) findViewById(R.id.tv_room_title);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_money);
        tvOrderState = (TextView) findViewById(R.id.tv_order_state);

        tvDataIn = (TextView) findViewById(R.id.tv_live_time_in);
        tvDataOut = (TextView) findViewById(R.id.tv_live_time_out);
        tv_live_all_night = (TextView) findViewById(R.id.tv_live_all_night);
        tv_style_feel = (TextView) findViewById(R.id.tv_style_feel);
        tv_style_count = (TextView) findViewById(R.id.tv_style_count);

        rl_room_comment = (RelativeLayout) findViewById(R.id.rl_room_comment);
        layout_room_comment = (RelativeLayout) findViewById(R.id.layout_room_comment);
        tv_room_comment = (TextView) findViewById(R.id.tv_room_comment);
        ll_landlord_price = (LinearLayout) findViewById(R.id.ll_landlord_price);
        tv_landlord_price = (TextView) findViewById(R.id.tv_landlord_price);
        ll_order_deposit_states = (LinearLayout) findViewById(R.id.ll_order_deposit_states);
        ll_order_paid_deposit = (LinearLayout) findViewById(R.id.ll_order_paid_deposit);
        tv_order_paid_deposit = (TextView) findViewById(R.id.tv_order_paid_deposit);

        ll_confer_price = findViewById(R.id.ll_confer_price);
        tv_confer_price = (TextView) findViewById(R.id.tv_confer_price);

        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.room_thumbnails)
        .showImageOnFail(R.drawable.room_thumbnails).resetViewBeforeLoading().cacheOnDisc().cacheInMemory().build();
    }

	@SuppressLint("ResourceAsColor")
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        final OrderSimpleInfo orderInfo = (OrderSimpleInfo) tag;
        OrderRoomInfo roomInfo = orderInfo.getRoom();
        if (roomInfo != null) {
            String roomTitle = roomInfo.getTitle();
            // An empty title or image URL clears the title or shows the placeholder picture, so a
            // re-bound row does not keep a previous order's title or picture.
            if (!TextUtils.isEmpty(roomTitle)) {
                tvRoomTitle.setText(roomInfo.getTitle());
            } else {
                tvRoomTitle.setText("");
            }

            String roomImgUrl = orderInfo.getRoom().getMainImage();
            if (!TextUtils.isEmpty(roomImgUrl)) {
                // The 120×90 dp box is converted to pixels and passed to the URL builder, so the
                // size requested depends on screen density.
                int imageWidth = Utils.dipToPixel(getContext(), 120);
                int imageHeight = Utils.dipToPixel(getContext(), 90);
                String imageUrl = StringUtil
                        .getImageUrlByArgAndQuality(roomImgUrl, imageWidth, imageHeight, true, 6);
                MayiApplication.imageLoader.displayImage(imageUrl, ivRoomMainImage, imageOptions);
            } else {
                // A null URI takes the showImageForEmptyUri branch of imageOptions, so the
                // placeholder thumbnail is shown.
                MayiApplication.imageLoader.displayImage(null, ivRoomMainImage, imageOptions);
            }
            
            // The lease type text is set only when a room is present; with a null room it keeps
            // whatever the previous bind wrote.
            tv_style_feel.setText(roomInfo.getLeaseTypeName());
        } else {
            tvRoomTitle.setText("");
            MayiApplication.imageLoader.displayImage(null, ivRoomMainImage, imageOptions);
        }
        

        // 套数
        if (orderInfo.getBookCount() == 0) {
            tv_style_count.setVisibility(View.GONE);
        } else{
        	tv_style_count.setVisibility(View.VISIBLE);
            tv_style_count.setText(orderInfo.getBookCount()+"套");
        }
        
        // 1 评价房源 、 2 分享到朋友圈、 3 分享红包
        final int btnType = orderInfo.getButtonType();
        // Button types 1 to 3 show the action area with their own label and 0 hides it; any other
        // value leaves the visibility and label from the previous bind.
        switch (btnType) {
        case 0:
        	rl_room_comment.setVisibility(View.GONE);
            break;
        case 1:
        	rl_room_comment.setVisibility(View.VISIBLE);
            tv_room_comment.setText("评价房源");
            break;
        case 2:
        	rl_room_comment.setVisibility(View.VISIBLE);
            tv_room_comment.setText("分享到朋友圈");
            break;
        case 3:
        	rl_room_comment.setVisibility(View.VISIBLE);
            tv_room_comment.setText("分享红包");
            break;
        }

        // A new handler replaces the old one on every bind and captures the final btnType and
        // orderInfo, so a tap always acts on the order bound most recently.
        layout_room_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (btnType) {
                case 0:
                    break;
                case 1:
                    if (listener != null) {
                        listener.onCommentAction(orderInfo);
                    }
                    break;
                case 2:
                // Types 2 and 3 both go to the share callback; only type 1 goes to the comment
                // callback.
                case 3:
                    if (listener != null) {
                        listener.onShareAction(orderInfo);
                    }
                    break;
                }

            }
        });

        String checkInDate = orderInfo.getCheckinDate();
        String checkOutDate = orderInfo.getCheckoutDate();
        // substring(3, 5) takes the characters at indices 3 and 4, and substring(6) takes
        // everything from index 6 on; for a value like "xx-05-12" this yields "05月12日". Both dates
        // must be non-null and at least 6 characters long, or a runtime exception is thrown.
        String new_checkInDate = checkInDate.substring(3, 5) + "月" + checkInDate.substring(6) +"日";
        String new_checkOutDate = checkOutDate.substring(3, 5) + "月" + checkOutDate.substring(6) + "日";
        tvDataIn.setText(new_checkInDate);
        tvDataOut.setText(new_checkOutDate);
        // For example, a days count of 3 is shown as "共3晚".
        tv_live_all_night.setText("共"+orderInfo.getDaysCount()+"晚");
        
        tvTotalPrice.setText("¥" + AppUtil.priceOfValue(orderInfo.getTotalPrice()));

        String orderStateAlias = orderInfo.getStateAlias();
        tvOrderState.setText(orderStateAlias);
        
        int stateAliasColorType = orderInfo.getStateAliasColorType();
        // Only colour types 1, 2 and 3 set a colour; any other value keeps the text colour from
        // the last bind.
        if (stateAliasColorType == 1) {
        	tvOrderState.setTextColor(getResources().getColor(R.color.style_text_black_light));
		} else if (stateAliasColorType == 2) {
			tvOrderState.setTextColor(getResources().getColor(R.color.list_item_order_list_red));
		} else if (stateAliasColorType == 3) {
			tvOrderState.setTextColor(getResources().getColor(R.color.list_item_order_list_green));
		}

        // 商议价格
        ll_confer_price.setVisibility(View.GONE);
        // A nonzero consult price shows the landlord price row, for example 300 as "300元/晚"; zero
        // hides that row.
        if (orderInfo != null && orderInfo.getConsultPrice() != 0 ) {
            ll_landlord_price.setVisibility(View.VISIBLE);
            tv_landlord_price.setText(orderInfo.getConsultPrice()+"元/晚");
            Log.i("yyc", "商议价格：：："+orderInfo.getConsultPrice());
        } else {
            ll_landlord_price.setVisibility(View.GONE);
            Log.i("yyc", "商议价格else：：："+orderInfo.getConsultPrice());
        }
        
        // 押金
        int deposit_states = orderInfo.getDepositflag();
        int deposit = orderInfo.getDeposit();
        // Flag 0 hides both deposit rows and flag 1 shows them; any other flag leaves both rows as
        // the last bind set them.
        switch (deposit_states) {
		case 0:
			ll_order_paid_deposit.setVisibility(View.GONE);
			ll_order_deposit_states.setVisibility(View.GONE);
			break;
		case 1:
			ll_order_paid_deposit.setVisibility(View.VISIBLE);
			ll_order_deposit_states.setVisibility(View.VISIBLE);
			// Strike-through is added to the existing paint flags.
			tv_order_paid_deposit.setPaintFlags(tv_order_paid_deposit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
			// With a zero deposit, only the struck-through amount row is hidden, and the deposit
			// state row stays visible.
			if (deposit == 0) {
				ll_order_paid_deposit.setVisibility(View.GONE);
			} else {
				tv_order_paid_deposit.setText(AppUtil.priceOfValue(deposit));
			}
			break;
		default:
			break;
		}
    }

    /**
     * Callbacks for the row's action area; each receives the order that was bound when the tap
     * happened.
     */
    public interface OnOrderCommentClickListener {

        void onCommentAction(OrderSimpleInfo orderInfo);

        void onShareAction(OrderSimpleInfo orderInfo);
    }

}
