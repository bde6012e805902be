/*
 * Click span for chat text that opens the detail screen of a room linked in that text. onClick
 * hides the keyboard and extracts a nine-digit room id from the stored text with a regular
 * expression. It then applies throttle, network and digit checks before passing the id to
 * IntentUtils. updateDrawState paints the span as an underlined link.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 改变字体颜色的同时
 * <p>
 * 正则解析出link当click事件
 */
public class TextColorClickableSpan extends ClickableSpan {
    /** 正则获取点击的文本内容 */
    private String clickTxt;

    public TextColorClickableSpan(String clickTxt) {
        this.clickTxt = clickTxt;
    }

    @Override
    public void onClick(View widget) {
        // 隐藏输入法
        InputMethodUtils.hideInputMethod(widget, widget.getContext());
        String roomId = "";
        // Group 3 captures exactly nine digits after "/room/"; for example, a link ending in
        // /room/123456789 gives roomId "123456789". With no match, roomId stays empty and the
        // click ends at the digit check.
        Pattern p = Pattern.compile("(https|http)://(www|m).rental.example/room/(\\d{9})");
        Matcher m = p.matcher(clickTxt);
        if (m.find()) {
            System.out.println(m.group(1) + "://" + m.group(2) + ".rental.example/room/" + m.group(3));
            roomId = m.group(3);
            Log.i("devlog", "0112 roomId==" + roomId);
        }

        // The keyboard is already hidden at this point, even when the tap is rejected.
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(widget.getContext())) {
            ToastUtils.showToast(widget.getContext(), R.string.tip_network_unavailable);
            return;
        }
        if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)) {
            return;
        }
        // Users of type 1 use the shorter overload, and all other types pass the extra argument 2.
        if (MayiApplication.getInstance().getUserType() == 1) {
            IntentUtils.showDetailActivityWithHistory(widget.getContext(), roomId, true);
        } else {
            IntentUtils.showDetailActivityWithHistory(widget.getContext(), roomId, true,
                2);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A fixed color and underline replace the default drawing, so the theme's link color is
        // not used.
        ds.setColor(0xff0000FF);
        ds.setUnderlineText(true);
    }

}
