/*
 * showPopup does all the work in one pass: it loads the cached popup and drops out when there is
 * no picture, the activity is finishing, the date window excludes now, or the shown mark matches.
 * Otherwise it records the mark and builds a dialog in code with the picture and a close label.
 * The only state kept between calls is the shown mark in CacheUtil and the last dialog in the
 * field.
 */
package com.syvero.hotel.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.product.model.StartPopupViewModel;
import com.syvero.hotel.router.RouterNavigator;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.project.utils.CacheUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the promotion popup of the portal config (stored by HomePresenter) when the home first
 * gets the focus: only inside its begin and end dates, and, by startPopupTimesType, every time
 * (0), once a day (1) or once (2). Touching the picture opens its link.
 */
public class PromotionHelper {
    /**
     * Store and key of the single shown mark; only one mark is kept, so a new picture's mark
     * overwrites the previous one.
     */
    private static final String SHOWN_STORE = "config_start_popup";
    private static final String SHOWN_KEY = "config_start_popup_shown";

    private final Activity activity;
    private Dialog dialog;

    public PromotionHelper(Activity activity) {
        this.activity = activity;
    }

    public void showPopup() {
        final StartPopupViewModel popup = CacheUtil.getObject(HomePresenter.POPUP_STORE, HomePresenter.POPUP_KEY,
                new TypeToken<StartPopupViewModel>() {
                }.getType());
        if (popup == null || TextUtils.isEmpty(popup.startPopupPictureUrl) || activity.isFinishing()) {
            return;
        }
        Date now = new Date();
        // A null begin or end date leaves that side open; with both null the popup is always in
        // range.
        if ((popup.startPopupBeginDate != null && now.before(popup.startPopupBeginDate))
                || (popup.startPopupEndDate != null && now.after(popup.startPopupEndDate))) {
            return;
        }
        // The mark is the url, then "|", then for type 1 today's date as yyyy-MM-dd. For type 1 it
        // changes each day, so the popup shows once more each day; for any other type it stays
        // "url|" and matches forever once written.
        String shownMark = popup.startPopupPictureUrl + "|"
                + (popup.startPopupTimesType == 1 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) : "");
        // Type 0 never compares, so it shows each time; any type other than 0 and 1 behaves like
        // 2.
        if (popup.startPopupTimesType != 0 && shownMark.equals(CacheUtil.getString(SHOWN_STORE, SHOWN_KEY, ""))) {
            return;
        }
        // The mark is written before the dialog is built, so the popup counts as shown as soon as
        // it passes the checks.
        CacheUtil.putString(SHOWN_STORE, SHOWN_KEY, shownMark);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout content = new FrameLayout(activity);
        // The picture is 280dp wide and 4:3 tall: at density 3 that is 840 by 1120 pixels.
        int size = (int) (280 * activity.getResources().getDisplayMetrics().density);
        ImageView picture = new ImageView(activity);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(picture, new FrameLayout.LayoutParams(size, size * 4 / 3));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x80000000);
        close.setPadding(24, 12, 24, 12);
        content.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageLoader.display(popup.startPopupPictureUrl, picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(popup.startPopupLink)) {
                    RouterNavigator.openUrl(activity, popup.startPopupLink);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
