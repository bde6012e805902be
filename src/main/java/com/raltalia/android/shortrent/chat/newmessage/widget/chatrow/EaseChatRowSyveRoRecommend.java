/*
 * Renders a chat message that recommends a rental room as a card, and opens that room's detail
 * page when the card is tapped. The row picks a sent or received layout, looks up its views, and
 * then onSetUpView copies the message's string attributes into fields and fills the title, type,
 * price, location, review count, score, rank and image from them. onBubbleClick later validates
 * and passes on the recommendRoomId that setup stored, so setup has to run before a tap can do
 * anything. A tap must get past keyboard hiding, a network check, a room-id format check and
 * SAppUtils.isFastDoubleClick before it navigates.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatRowSyveRoRecommend extends EaseChatRow {

    /**
     * Holds the bubble layout, which onBubbleClick uses only as the anchor for hiding the
     * keyboard.
     */
    private View roomInfoView;
    private TextView tvRoomTitle;
    private TextView tvRoomType;
    private TextView tvRoomPrice;
    private TextView tvRoomLocation;
    private TextView tvRoomEvaluteNumber;
    private TextView tvRoomScore;
    private TextView tvRoomRank;
    private RoundedImageView ivRoomMainImage;
    private View line;
    private LinearLayout llRoomPrice;
    private LinearLayout llRoomLocation;
    private LinearLayout llScoreRank;

    /**
     * These fields are refilled from the message's attributes on every setup and are null when an
     * attribute is absent; recommendRoomId is kept for the click handler.
     */
    private String recommendRoomId;
    private String recommendAddress;
    private String recommendTitle;
    private String recommendMainImageUrl;
    private String recommendCityId;
    private String recommendRoomType;
    private String recommendLeaseType;
    private String recommendDayPrice;
    private String ratingScore;
    private String ratingScoreDesc;
    private String commentNum;
    private String sucOrders;

    public EaseChatRowSyveRoRecommend(Context context, MayiChatMessage message, int position,
            BaseAdapter adapter, MayiChatSession conversation) {
        super(context, message, position, adapter, conversation);
    }

    @Override
    protected void onInflatView() {
        // Sent and received messages inflate different layouts, but onFindViewById looks up the
        // same ids in both, so each layout needs every one of those views.
        inflater.inflate(
                message.isMsgDirection() ? R.layout.syvero_ease_row_sent_message_recommend
                        : R.layout.syvero_ease_row_received_message_recommend, this);
    }

    @Override
    protected void onFindViewById() {
        roomInfoView = findViewById(R.id.bubble);
        tvRoomTitle = (TextView) findViewById(R.id.room_title);
        tvRoomType = (TextView) findViewById(R.id.room_type);
        llRoomPrice = (LinearLayout) findViewById(R.id.ll_room_price);
        llRoomLocation = (LinearLayout) findViewById(R.id.ll_room_location);
        llScoreRank = (LinearLayout) findViewById(R.id.ll_score_rank);
        tvRoomLocation = (TextView) findViewById(R.id.room_location);
        tvRoomPrice = (TextView) findViewById(R.id.room_price);
        tvRoomEvaluteNumber = (TextView) findViewById(R.id.room_evaluate_number);
        tvRoomScore = (TextView) findViewById(R.id.room_score);
        tvRoomRank = (TextView) findViewById(R.id.room_rank);
        ivRoomMainImage = (RoundedImageView) findViewById(R.id.room_main_image);
        line = findViewById(R.id.view_line);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter rather than rebinding just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        // The font is loaded from assets on every bind and is applied only to the price.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
                "fonts/DIN Alternate Bold.ttf");
        tvRoomPrice.setTypeface(typeFace);
        recommendRoomId = message.getStringAttribute("recommendRoomId", null);
        recommendAddress = message.getStringAttribute("recommendAddress", null);
        recommendTitle = message.getStringAttribute("recommendTitle", null);
        recommendMainImageUrl = message.getStringAttribute("recommendMainImageUrl", null);
        recommendCityId = message.getStringAttribute("recommendCityId", null);
        recommendRoomType = message.getStringAttribute("recommendRoomType", null);
        recommendLeaseType = message.getStringAttribute("recommendLeaseType", null);
        recommendDayPrice = message.getStringAttribute("recommendDayPrice", null);
        ratingScore = message.getStringAttribute("ratingScore", null);
        ratingScoreDesc = message.getStringAttribute("ratingScoreDesc", null);
        commentNum = message.getStringAttribute("commentNum", null);
        sucOrders = message.getStringAttribute("sucOrders", null);

        // 设置room_title内容
        tvRoomTitle.setText(recommendTitle);

        // 设置room_type内容
        if (!TextUtils.isEmpty(recommendRoomType)) {
            // For example, room type "A" with lease type "B" shows "A-B"; an empty room type shows
            // the lease type alone.
            tvRoomType.setText(recommendRoomType + "-" + recommendLeaseType);
        } else {
            tvRoomType.setText(recommendLeaseType);
        }

        // 设置room_price内容
        tvRoomPrice.setText(recommendDayPrice);

        // 设置roomLocation内容
        if (!TextUtils.isEmpty(recommendAddress)) {
            // When the address is empty the location view is not touched, so it keeps whatever
            // text it already had.
            tvRoomLocation.setText(recommendAddress);
        }

        // An empty commentNum hides the label. A non-zero count shows the count followed by the
        // word for reviews. A count of "0" falls back to sucOrders: "0" shows the no-reviews-yet
        // text, "1500" (anything above 1000) shows the capped 999+ nights text, and "250" shows
        // 250 nights booked. When commentNum is "0" and sucOrders is empty, no text is set, yet
        // the label is still made visible.
        if (!TextUtils.isEmpty(commentNum)) {
            if (!"0".equals(commentNum)) {
                tvRoomEvaluteNumber.setText(commentNum + "评价");
            } else if (!TextUtils.isEmpty(sucOrders)) {
                if ("0".equals(sucOrders)) {
                    tvRoomEvaluteNumber.setText("暂无评价");
                } else if (Integer.parseInt(sucOrders) > 1000) {
                    tvRoomEvaluteNumber.setText("已订999+晚");
                } else {
                    tvRoomEvaluteNumber.setText(String.format("已订%d晚", Integer.parseInt(sucOrders)));
                }
            }
            tvRoomEvaluteNumber.setVisibility(View.VISIBLE);
        } else {
            tvRoomEvaluteNumber.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentNum) && !"0".equals(commentNum)) {

            // The score-and-rank row appears only above six reviews: "7" shows it and "6" hides
            // it. An empty or "0" commentNum leaves its visibility unchanged.
            if (Integer.parseInt(commentNum) > 6) {
                llScoreRank.setVisibility(View.VISIBLE);
            } else {
                llScoreRank.setVisibility(View.GONE);
            }

        }

        // A score of "0.0" is handled like a missing score, so no "0.0" value is ever displayed.
        if (!TextUtils.isEmpty(ratingScore) && !"0.0".equals(ratingScore)) {
            tvRoomScore.setText(ratingScore + "分");
            tvRoomScore.setVisibility(View.VISIBLE);
        } else {
            tvRoomScore.setVisibility(View.GONE);
        }
        // The divider needs a non-empty commentNum and the same score test as tvRoomScore. A
        // commentNum of "0" still counts as present here.
        if (!TextUtils.isEmpty(commentNum) && !TextUtils.isEmpty(ratingScore)
                && !"0.0".equals(ratingScore)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ratingScoreDesc)) {
            tvRoomRank.setText(ratingScoreDesc);
            tvRoomRank.setVisibility(View.VISIBLE);
        } else {
            tvRoomRank.setVisibility(View.GONE);
        }

        // Asks each rebound text view to be laid out again, so sizes follow the new text and
        // visibility.
        tvRoomEvaluteNumber.requestLayout();
        tvRoomScore.requestLayout();
        tvRoomRank.requestLayout();
        tvRoomTitle.requestLayout();
        tvRoomType.requestLayout();
        tvRoomPrice.requestLayout();

        // Loads the image with the application context rather than the row's context.
        ImageUtils.loadImage(MayiApplication.getContext(), recommendMainImageUrl, ivRoomMainImage);

    }

    @Override
    protected void onBubbleClick() {
        // The keyboard is hidden first, so it closes even when one of the checks below rejects the
        // tap.
        InputMethodUtils.hideInputMethod(roomInfoView, context);
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.tip_network_unavailable);
            return;
        }

        // Accepts only a non-empty, all-digit id; anything else, including a null attribute, gets
        // a toast saying the listing may have been deleted.
        if (TextUtils.isEmpty(recommendRoomId) || !TextUtils.isDigitsOnly(recommendRoomId)) {
            ToastUtils.showShortToast(context, "房源信息不存在，可能已删除");
            return;
        }

        // Navigation happens only when SAppUtils.isFastDoubleClick returns false.
        if (!SAppUtils.isFastDoubleClick()) {

            // 记录统计所需的数据
            if (MayiApplication.getInstance().getUserType() == 1) {
                try {
                    // Builds {"type":2,"sdate":{"res":6,"idx":0,"rid":id}} and stores it on the
                    // application instance, replacing any earlier value. A JSONException only
                    // prints the trace; the event and the navigation still run.
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("res", 6);
                    jsonItem.put("idx", 0);
                    jsonItem.put("rid", recommendRoomId);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 2);
                    jsonObject.put("sdate", jsonItem);

                    MayiApplication.getInstance().jsonObject = jsonObject;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PageStatisticsUtils.onUmengEvent(context, "CL-0529-1");
                IntentUtils.showDetailActivityWithHistory(context, recommendRoomId, true);
            } else {
                // Any other user type opens the same detail page with an extra argument of 2, and
                // neither the statistics object nor the event is recorded.
                IntentUtils.showDetailActivityWithHistory(context, recommendRoomId, true, 2);
            }
        }
    }
}
