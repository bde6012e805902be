/*
 * Rolls its lines upwards as a ViewFlipper: setAdapter turns each of the adapter's items into a
 * single-line TextView child, and once startMarquee runs, the flipper moves to the next child
 * every 3000 ms. The new line slides up from below while the old one slides out at the top, each
 * over 500 ms.
 */
package com.syvero.hotel.common.view.marqueeView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import unnamed.MarqueeTextAdapter;

/**
 * Rolls the lines of its adapter upwards, one at a time (every 3 seconds while started), such as
 * the hot keywords in the home page's search box.
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_TIME = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Comes in from one of its own heights below, at Y 1, up to its place at Y 0.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_TIME);
        // Leaves from its place upwards by one of its own heights, to Y −1.
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_TIME);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Shows the adapter's lines, from the first one. */
    public void setAdapter(MarqueeTextAdapter adapter) {
        // Stops flipping before the lines are replaced, so startMarquee must be called again after
        // a new adapter is set.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView line = new TextView(getContext());
            line.setText(adapter.getItem(i));
            line.setSingleLine(true);
            line.setTextColor(Color.parseColor("#999999"));
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line);
        }
    }

    public void startMarquee() {
        // Flips only with two or more lines; with one line or none, nothing would change.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopMarquee() {
        stopFlipping();
    }
}
