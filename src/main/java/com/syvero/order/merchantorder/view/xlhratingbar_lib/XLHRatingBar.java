package com.syvero.order.merchantorder.view.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars. While a listener is set, a tap on a star sets the rating to it and tells
 * the listener (the new rating and the number of stars); setRating shows a rating without telling it.
 */
public class XLHRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onChange(float rating, int numStars);
    }

    private static final int NUM_STARS = 5;
    private static final int COLOR_ON = Color.parseColor("#FF9645");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            final int star = i + 1;
            TextView view = new TextView(context);
            view.setText("\u2605");
            view.setTextSize(22);
            view.setGravity(Gravity.CENTER);
            view.setPadding(4, 0, 4, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the bar is read only.
                    if (onRatingChangeListener != null) {
                        setRating(star);
                        onRatingChangeListener.onChange(rating, NUM_STARS);
                    }
                }
            });
            addView(view);
        }
        showRating();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i + 0.5f <= rating ? COLOR_ON : COLOR_OFF);
        }
    }
}
