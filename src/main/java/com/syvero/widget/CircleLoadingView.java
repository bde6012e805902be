package com.syvero.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The spinner of the syvero buttons (login, send code): the rotating-dots view of the pay library,
 * with the start and stop names its callers use.
 */
public class CircleLoadingView extends com.syvero.hotel.paylibrary.view.CircleLoadingView {

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        start();
    }

    public void stopLoading() {
        stop();
    }

    public void startAnim() {
        start();
    }

    public void stopAnim() {
        stop();
    }
}
