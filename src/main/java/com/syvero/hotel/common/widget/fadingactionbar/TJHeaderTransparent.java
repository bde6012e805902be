package com.syvero.hotel.common.widget.fadingactionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * The see-through page header (see TJUnitDetailHeaderTransparent) of the theme, photo wall, villa
 * and map pages, set up in one call: the back button, two right buttons (0 hides one), title and
 * subtitle. The order style makes it a plain white bar.
 */
public class TJHeaderTransparent extends TJUnitDetailHeaderTransparent {

    public TJHeaderTransparent(Context context) {
        super(context);
    }

    public TJHeaderTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderButtons(int leftRes, int right1Res, int right2Res, String title, String subtitle) {
        setButtonIcons(leftRes, right1Res, right2Res);
        setTitle(title);
        setSubtitle(subtitle);
    }

    public void initHeader(int leftRes, int right1Res, int right2Res, String title, String subtitle) {
        setHeaderButtons(leftRes, right1Res, right2Res, title, subtitle);
    }

    public void setupHeader(int leftRes, int right1Res, int right2Res, String title, String subtitle) {
        setHeaderButtons(leftRes, right1Res, right2Res, title, subtitle);
    }

    public void setButtonIcons(int leftRes, int right1Res, int right2Res) {
        setIcon(getLeftBtn(), leftRes);
        setIcon(getRightBtn1(), right1Res);
        setIcon(getRightBtn2(), right2Res);
    }

    private static void setIcon(ImageButton button, int res) {
        if (res == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setImageResource(res);
            button.setVisibility(View.VISIBLE);
        }
    }

    public void setOrderStyle(boolean orderStyle) {
        setBackgroundAlpha(orderStyle ? 255 : 0);
    }
}
