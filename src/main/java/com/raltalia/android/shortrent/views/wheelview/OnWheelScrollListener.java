package com.raltalia.android.shortrent.views.wheelview;

/**
 * Wheel scrolled listener interface. <br />
 * The onScrollingStarted() is called when wheel scrolling was started.<br />
 * The onScrollingFinished() is called when wheel scrolling is finished.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
