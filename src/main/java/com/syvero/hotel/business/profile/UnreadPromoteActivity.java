/*
 * Reuses the notice screen's layout and row item to show the PromotionNotification field of the
 * same notice-and-promotion response, as at most one row with a title and a body. Unlike the
 * notice list, it loads once in onCreate and its row has no unread label and no click action. A
 * null content, a missing promotion and a failed request all lead to show(null) and the empty
 * text.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJListener;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.GetNoticeAndPromotionNotificationResponse;
import com.syvero.hotel.common.net.request.GetNoticeAndPromotionNotificationParams;

/** The promotions (route msg/notice/ad): the latest promotion sent to the user, its title and text. */
public class UnreadPromoteActivity extends BaseActivity {

    private LinearLayout listView;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_notice with NoticeActivity; only the title text differs.
        setContentView(R.layout.activity_notice);
        ((TextView) findViewById(R.id.notice_title)).setText("优惠活动");
        listView = (LinearLayout) findViewById(R.id.notice_list);
        emptyView = (TextView) findViewById(R.id.notice_empty);
        // Loaded only here, so the row does not refresh when the screen is resumed.
        GetNoticeAndPromotionNotificationParams params = new GetNoticeAndPromotionNotificationParams();
        post(params.getEnumType(), params, GetNoticeAndPromotionNotificationResponse.class, new TJListener.APIListenerWithTag() {
            @Override
            public void onSuccess(Object data, Object tag) {
                GetNoticeAndPromotionNotificationResponse.GetNoticeAndPromotionNotificationContent content =
                        (GetNoticeAndPromotionNotificationResponse.GetNoticeAndPromotionNotificationContent) data;
                // Same response the notice screens read; this screen takes the promotion field
                // instead of the notice.
                show(content == null ? null : content.PromotionNotification);
            }

            @Override
            public void onError(TJError error, Object tag) {
                showToast(error.errorMessage);
                // Clears the list so that the empty text appears alongside the error toast.
                show(null);
            }
        }, this, 0, true);
    }

    private void show(GetNoticeAndPromotionNotificationResponse.PromotionNotification promotion) {
        // Cleared first so that a second call cannot leave two rows.
        listView.removeAllViews();
        if (promotion == null) {
            emptyView.setText("暂无优惠活动");
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // The item's state label is not set here, so it keeps the value the layout gives it.
        View item = getLayoutInflater().inflate(R.layout.item_notice, listView, false);
        ((TextView) item.findViewById(R.id.notice_item_title)).setText(promotion.title);
        ((TextView) item.findViewById(R.id.notice_item_content)).setText(promotion.body);
        listView.addView(item);
    }
}
