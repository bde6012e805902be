package com.syvero.hotel.common.widget.rollingText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that rolls in from below when setRollingText changes it (the city, dates, price and
 * guests of the home page's search box); setText changes it at once.
 */
public class RollingTextView extends AppCompatTextView {

    private static final int ANIM_TIME = 300;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRollingText(CharSequence text) {
        setText(text);
        TranslateAnimation roll = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        roll.setDuration(ANIM_TIME);
        startAnimation(roll);
    }
}
