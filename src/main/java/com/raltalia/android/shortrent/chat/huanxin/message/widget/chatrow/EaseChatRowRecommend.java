/*
 * Shows a recommended-room card inside a chat list and opens that room's detail screen when
 * tapped. onSetUpView reads the room fields from the message attributes into instance fields. It
 * fills in the title, type and price texts and loads the main image through the shared image
 * loader with a placeholder thumbnail. onBubbleClick later reads the cached room id. So the setup
 * step must have run before a tap can open the room. A tap hides the keyboard, then stops with a
 * toast if there is no network or the room id is not a non-empty digit string.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class EaseChatRowRecommend extends EaseChatRow {

    private View roomInfoView;

    private TextView tvRoomTitle;
    private TextView tvRoomType;
    private TextView tvRoomPrice;
    private ImageView ivRoomMainImage;

    /**
     * These fields are filled by onSetUpView. onBubbleClick reads recommendRoomId from here rather
     * than from the message.
     */
    private String recommendRoomId;
    private String recommendAddress;
    private String recommendTitle;
    private String recommendMainImageUrl;
    private String recommendCityId;

    private String recommendRoomType;
    private String recommendLeaseType;

    private String recommendDayPrice;

    public EaseChatRowRecommend(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received messages inflate the recommend card layout into this row.
        inflater.inflate((message.direct() == EMMessage.Direct.RECEIVE ? (Integer.valueOf(R.layout.ease_row_received_message_recommend)) : null),
                this);
    }


    @Override
    protected void onFindViewById() {
        // The bubble view is kept so that onBubbleClick can hide the soft keyboard through it.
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

        // These attributes default to null. A missing title or price leaves its view empty. The
        // concatenation below turns a missing room type into the text "null"; with no lease type
        // only the room type is shown.
        recommendRoomId = message.getStringAttribute("recommendRoomId", null);
        recommendAddress = message.getStringAttribute("recommendAddress", null);
        recommendTitle = message.getStringAttribute("recommendTitle", null);
        recommendMainImageUrl = message.getStringAttribute("recommendMainImageUrl", null);
        recommendCityId = message.getStringAttribute("recommendCityId", null);
        recommendRoomType = message.getStringAttribute("recommendRoomType", null);
        recommendLeaseType = message.getStringAttribute("recommendLeaseType", null);
        recommendDayPrice = message.getStringAttribute("recommendDayPrice", null);

        tvRoomTitle.setText(recommendTitle);
        // For example, a room type "A" with lease type "B" shows "A-B", while an empty lease type
        // shows just "A".
        tvRoomType.setText(TextUtils.isEmpty(recommendLeaseType) ? recommendRoomType : recommendRoomType + "-" + recommendLeaseType);
        tvRoomPrice.setText(recommendDayPrice);

        tvRoomTitle.requestLayout();
        tvRoomType.requestLayout();
        tvRoomPrice.requestLayout();

        // The same thumbnail is shown for an empty or null URL, a failed load and while loading.
        // resetViewBeforeLoading clears the image view first. RGB_565 stores each pixel in 2 bytes
        // instead of 4, at the cost of transparency.
        DisplayImageOptions options =

                new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.room_thumbnails)
                .showImageOnFail(R.drawable.room_thumbnails)
                .showStubImage(R.drawable.room_thumbnails)
                .resetViewBeforeLoading()
                .cacheOnDisc().cacheInMemory()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // A null URL falls under showImageForEmptyUri, so it shows the placeholder thumbnail.
        MayiApplication.imageLoader.displayImage(recommendMainImageUrl, ivRoomMainImage, options);
    }

    @Override
    protected void onBubbleClick() {
        // The keyboard is hidden before any check, so it closes even when the tap then stops on a
        // toast.
        InputMethodUtils.hideInputMethod(roomInfoView, context);

        // The network check comes before the id check, so with no connection the user sees the
        // network toast even for an invalid room id.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.tip_network_unavailable);
            return;
        }

        // An id of null, "" or "12b" shows the not-found toast. An id such as "1024" opens the
        // detail screen.
        if (TextUtils.isEmpty(recommendRoomId) || !TextUtils.isDigitsOnly(recommendRoomId)) {
            ToastUtils.showShortToast(context, "房源信息不存在，可能已删除");
            return;
        }

        // The room id is passed as the checked digit string, together with the flag true.
        IntentUtils.showDetailActivityWithHistory(context, recommendRoomId, true);
    }

}
