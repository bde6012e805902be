/*
 * Renders one notice. It uses the object passed in the "notice" extra, or, when none was passed,
 * requests the same notice-and-promotion endpoint the list uses and checks that the returned
 * notice has the id from "noticeId". show fills in the title, the formatted creation time and the
 * text. If the notice is not yet read, show then posts ReadNoticeParams with that single id.
 * Because the response carries only one notice, an id that does not match it shows a not-found
 * title instead of content.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJListener;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.GetNoticeAndPromotionNotificationResponse;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.common.net.request.GetNoticeAndPromotionNotificationParams;
import com.syvero.hotel.common.net.request.ReadNoticeParams;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One system notice (route msg/notice/sys/detail, its id in "noticeId"): its title, time and text,
 * from the notice list or, opened by the route, from the server; opening it marks it read.
 */
public class NoticeDetailActivity extends BaseActivity {

    /**
     * NoticeActivity fills both keys; a caller may supply only the id, and then the notice is
     * loaded.
     */
    public static final String EXTRA_NOTICE_ID = "noticeId";
    public static final String EXTRA_NOTICE = "notice";

    /**
     * 0 when the extra is missing; a loaded notice must match this id to be shown.
     */
    private int noticeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        noticeId = getIntent().getIntExtra(EXTRA_NOTICE_ID, 0);
        GetNoticeAndPromotionNotificationResponse.Notice notice =
                (GetNoticeAndPromotionNotificationResponse.Notice) getIntent().getSerializableExtra(EXTRA_NOTICE);
        // The passed object takes precedence; the network is used only when it is absent.
        if (notice != null) {
            show(notice);
        } else {
            load();
        }
    }

    private void load() {
        GetNoticeAndPromotionNotificationParams params = new GetNoticeAndPromotionNotificationParams();
        post(params.getEnumType(), params, GetNoticeAndPromotionNotificationResponse.class, new TJListener.APIListenerWithTag() {
            @Override
            public void onSuccess(Object data, Object tag) {
                GetNoticeAndPromotionNotificationResponse.GetNoticeAndPromotionNotificationContent content =
                        (GetNoticeAndPromotionNotificationResponse.GetNoticeAndPromotionNotificationContent) data;
                // All three checks must pass. For example, noticeId 7 against a returned notice
                // with id 9 gives the not-found title, so a different notice is never shown under
                // the requested id.
                if (content != null && content.notice != null && content.notice.id == noticeId) {
                    show(content.notice);
                } else {
                    ((TextView) findViewById(R.id.notice_detail_title)).setText("该通知不存在");
                }
            }

            @Override
            public void onError(TJError error, Object tag) {
                // On error the fields keep their layout values and only a toast appears.
                showToast(error.errorMessage);
            }
        }, this, 0, true);
    }

    /**
     * A null createTime gives an empty time text; otherwise the time is formatted as
     * year-month-day hour:minute with the China locale.
     */
    private void show(GetNoticeAndPromotionNotificationResponse.Notice notice) {
        ((TextView) findViewById(R.id.notice_detail_title)).setText(notice.title);
        ((TextView) findViewById(R.id.notice_detail_time)).setText(notice.createTime == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(notice.createTime));
        ((TextView) findViewById(R.id.notice_detail_content)).setText(notice.content);
        // Only unread notices trigger the read request, so reopening a read notice sends nothing.
        if (!notice.isReaded) {
            markRead(notice.id);
        }
    }

    /**
     * Both callbacks are empty, so a failed mark changes nothing on screen. The request is sent
     * again the next time the notice is shown unread.
     */
    private void markRead(int id) {
        ReadNoticeParams params = new ReadNoticeParams();
        // The request carries a list of ids; this screen sends a list with one entry.
        params.parameter.noticeIdList.add(id);
        post(params.getEnumType(), params, NoDataResponse.class, new TJListener.APIListenerWithTag() {
            @Override
            public void onSuccess(Object data, Object tag) {
            }

            @Override
            public void onError(TJError error, Object tag) {
            }
        }, this, 0, false);
    }
}
