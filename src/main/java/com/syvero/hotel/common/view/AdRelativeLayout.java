/*
 * Cycles a set of TextView pages vertically. While the ad list holds more than one entry, a
 * Runnable calls slideToNextPage and then re-posts itself on the view's Handler every
 * switchInterval milliseconds. Each switch slides the current page up and out and the next one up
 * from below, wrapping from the last page to the first. currentIndex is the only position state,
 * and the task and slideToNextPage share it.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

public class AdRelativeLayout extends RelativeLayout {

    private List<Advertisement> pendingAds = new ArrayList<Advertisement>();
    private List<Advertisement> ads;
    private int currentIndex = 0;
    /**
     * Delay in milliseconds between page switches, passed to postDelayed.
     */
    private int switchInterval = 3000;
    private Handler handler = new Handler();
    private Context context;
    private List<TextView> pageViews = new ArrayList<TextView>();

    public AdRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    ////////////////////滚动代码
    private Runnable autoScrollTask = new Runnable() {
        // Rotation goes on only while there are at least two ads; with one or zero entries the
        // task stops re-posting itself.
        public void run() {
            if (ads.size() > 1) {
                slideToNextPage();
                handler.postDelayed(this, switchInterval);
            }
        }
    };


    private void slideToNextPage() {
        int pageCount = (pageViews).size();
        // Example with three pages: indexes 0 and 1 advance normally. At index 2, which is past
        // pageCount - 2, the last page slides out, page 0 slides in and the index wraps to 0.
        if (currentIndex <= pageCount - 2) {
            (pageViews).get(currentIndex).startAnimation(createSlideUpAnimation());
            (pageViews).get(currentIndex + 1).startAnimation(createSlideInAnimation());
            currentIndex++;
        } else {
            (pageViews).get(pageCount - 1).startAnimation(createSlideUpAnimation());
            (pageViews).get(0).startAnimation(createSlideInAnimation());
            currentIndex = 0;
        }
    }

    /**
     * Moves a view up by one full height of itself over 300 ms, and fillAfter keeps it there so
     * the outgoing page stays hidden after the animation ends.
     */
    private Animation createSlideUpAnimation() {
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideUp.setDuration(300);
        slideUp.setFillAfter(true);
        return slideUp;
    }

    /**
     * Mirror of the slide-up animation: starts one own height below and ends at the resting
     * position, held there by fillAfter.
     */
    private Animation createSlideInAnimation() {
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideIn.setDuration(300);
        slideIn.setFillAfter(true);
        return slideIn;
    }

}
