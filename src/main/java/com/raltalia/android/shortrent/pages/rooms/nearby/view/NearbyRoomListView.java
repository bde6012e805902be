/*
 * Draws one nearby-room list row and binds it to a NearbyRoomListItem. initView inflates the
 * layout and looks up the child views once. setTag does all the data binding, so the adapter only
 * needs to pass an item as the tag. Each optional badge or label gets an explicit visible or gone
 * state, so rebinding the same view to another item leaves nothing from the previous one.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.nearby.adapter.NearbyRoomListItem;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.image.ImageUtils;

public class NearbyRoomListView extends LinearLayout {
    /**
     * The child views are public so other code can reach them directly; they stay null until
     * initView runs.
     */
    public ImageView mainImage;

    public TextView tvRoomTitle;
    public TextView tvPromotionPrice;
    public TextView tvGoodComment;

    public TextView tvLeaseType;
    public TextView tvGuestNum;
    public TextView tvCommentNum;
    public TextView tvDisplayAddress;
    public TextView tvYdNum;

    public ImageView ivQucikOrder;
    public ImageView ivRealOrder;
    public ImageView ivWifi;
    public ImageView iv24Hotwater;

    public TextView tvRealname ;
    public TextView tvRefuse ;


    public TextView tvDistance;
    public ImageView tvDistanceIcon;

    public TextView tvDayPrice;


    public NearbyRoomListView(Context context) {
        super(context);

        initView();
    }

    public NearbyRoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * Called from both constructors. All the ids below must exist in the row layout, otherwise the
     * matching field stays null and binding fails.
     */
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.room_resource_page_list_item, this, true);

        mainImage = (ImageView) findViewById(R.id.room_image);
        tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);
        tvLeaseType = (TextView) findViewById(R.id.leaseType);
        tvGuestNum = (TextView) findViewById(R.id.guestNum);
        tvCommentNum = (TextView) findViewById(R.id.commentNum);
        tvDisplayAddress = (TextView) findViewById(R.id.displayAddress);
       tvPromotionPrice = (TextView) findViewById(R.id.promotionPrice);
        tvYdNum = (TextView) findViewById(R.id.yuding_num);
        tvGoodComment = (TextView)findViewById(R.id.good_comment);

        ivQucikOrder = (ImageView) findViewById(R.id.room_express_book_icon);
        ivRealOrder = (ImageView) findViewById(R.id.room_real_book_icon);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvDistanceIcon = (ImageView) findViewById(R.id.tvDistanceIcon);
        ivWifi = (ImageView) findViewById(R.id.iv_wifi);
        iv24Hotwater = (ImageView) findViewById(R.id.iv_24hotwater);
        tvRealname = (TextView) findViewById(R.id.realname_state);
        tvRefuse = (TextView) findViewById(R.id.refund_state);
    }

    @Override
    public void setTag(Object object) {
        super.setTag(object);

        final NearbyRoomListItem item = (NearbyRoomListItem) object;

        // The URL comes from the item's cache, so the pixel size is worked out once per item.
        ImageUtils.loadImage(MayiApplication.getContext(), item.getMainImageUrl(), mainImage);

        // Both branches set visibility, because a view bound before may still show the last item's
        // state.
        if (item.isExpressBook()) {
            ivQucikOrder.setVisibility(View.VISIBLE);
        }else{
            ivQucikOrder.setVisibility(View.GONE);
        }
        if (item.isRealRoom()) {
            ivRealOrder.setVisibility(View.VISIBLE);
        }else{
            ivRealOrder.setVisibility(View.GONE);
        }
        if(item.isRealName()){
            tvRealname.setVisibility(View.VISIBLE);
        }else{
            tvRealname.setVisibility(View.GONE);
        }
        if(item.isRefuse()){
            tvRefuse.setVisibility(View.VISIBLE);
        }else{
            tvRefuse.setVisibility(View.GONE);
        }

        tvRoomTitle.setText(item.getRoomTitle());

        // The promotion-price view is filled with the item's regular day price.
        tvPromotionPrice.setText(item.getDayPrice());

        if (item.isHistory()) {
            // Room rank is written here only for history items. The unconditional setText further
            // down always replaces it.
            tvLeaseType.setText(String.format("%s", item.getRoomrank()));
        }

        tvGuestNum.setText(String.format("宜住%s人", item.getGuestNum()));
        tvDisplayAddress.setText(item.getAddress());

        // With no recent bookings the label is hidden rather than showing "预订 (0)".
        if (item.getRecentNightCount() == 0) {
            tvYdNum.setVisibility(View.GONE);
        } else {
            tvYdNum.setVisibility(View.VISIBLE);
            tvYdNum.setText(String.format("预订 (%s)", item.getRecentNightCount()));
        }

        String goodComment = item.getGoodCommentRate();
        // "0分" is what getGoodCommentRate returns for a zero rate, so unrated rooms show a blank
        // score.
        if(TextUtils.isEmpty(goodComment) || "0分".equals(goodComment)){
            tvGoodComment.setText("");
        }else{
            tvGoodComment.setText(goodComment);
        }

        tvLeaseType.setText(String.format("近期订%d晚",item.getSucOrders()));

        // Lease type 1 shows rank plus bed count with "居". For example, rank "A" and 2 beds give
        // "A2居". Other lease types show rank plus the lease type name.
        if (item.getLeaseType() == 1) {
            tvCommentNum.setText(String.format("%s%d居", item.getRoomrank(), item.getBedNum()));
        } else {
            tvCommentNum.setText(String.format("%s%s", item.getRoomrank(), item.getLeaseTypeName()));
        }

        // A distance of 0 means the filter had no coordinates or the value truncated to 0, and the
        // icon and label are both hidden.
        if(item.getDistance() > 0){
            tvDistanceIcon.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
            String distanceStr = AppUtil.distanceOfValue(item.getDistance());
            tvDistance.setText(distanceStr);
        }else{
            tvDistanceIcon.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);
        }
    }
}
