/*
 * Fetches the user's latest system notice each time the screen resumes and shows it as a single
 * row, or shows an empty message when there is no notice or the request fails. A tap opens
 * NoticeDetailActivity with both the notice id and the notice object.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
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

/**
 * The system notices (route msg/notice/sys): the user's latest notice, marked unread until it was
 * opened; a tap opens it in NoticeDetailActivity.
 */
public class NoticeActivity extends BaseActivity {

    /**
     * The list holds at most one row, the latest notice.
     */
    private LinearLayout listView;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ((TextView) findViewById(R.id.notice_title)).setText("系统通知");
        listView = (LinearLayout) findViewById(R.id.notice_list);
        emptyView = (TextView) findViewById(R.id.notice_empty);
    }

    /**
     * Loading in onResume fetches the notice again each time the screen returns, for example after
     * its detail closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        GetNoticeAndPromotionNotificationParams params = new GetNoticeAndPromotionNotificationParams();
        post(params.getEnumType(), params, GetNoticeAndPromotionNotificationResponse.class, new TJListener.APIListenerWithTag() {
            @Override
            public void onSuccess(Object data, Object tag) {
                GetNoticeAndPromotionNotificationResponse.GetNoticeAndPromotionNotificationContent content =
                        (GetNoticeAndPromotionNotificationResponse.GetNoticeAndPromotionNotificationContent) data;
                // A null response content is treated as having no notice.
                show(content == null ? null : content.notice);
            }

            @Override
            public void onError(TJError error, Object tag) {
                showToast(error.errorMessage);
                // A failed load also shows the empty state, which removes any notice shown by an
                // earlier load.
                show(null);
            }
        }, this, 0, false);
    }

    private void show(final GetNoticeAndPromotionNotificationResponse.Notice notice) {
        // The old row is removed first so that repeated loads from onResume do not stack rows.
        listView.removeAllViews();
        if (notice == null) {
            emptyView.setText("暂无通知");
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        View item = getLayoutInflater().inflate(R.layout.item_notice, listView, false);
        ((TextView) item.findViewById(R.id.notice_item_title)).setText(notice.title);
        ((TextView) item.findViewById(R.id.notice_item_content)).setText(notice.content);
        ((TextView) item.findViewById(R.id.notice_item_state)).setText(notice.isReaded ? "" : "未读");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                // The detail gets both the id and the full notice.
                intent.putExtra(NoticeDetailActivity.EXTRA_NOTICE_ID, notice.id);
                intent.putExtra(NoticeDetailActivity.EXTRA_NOTICE, notice);
                startActivity(intent);
            }
        });
        listView.addView(item);
    }
}
