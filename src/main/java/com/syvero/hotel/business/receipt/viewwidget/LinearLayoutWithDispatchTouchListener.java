/*
 * LinearLayout that tells an optional listener about each touch event reaching it, before
 * dispatching the event as usual. The callback gets no event and cannot consume it, so children
 * still receive every touch.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutWithDispatchTouchListener extends LinearLayout {
    public LinearLayoutWithDispatchTouchListener(Context context) {
        super(context);
    }

    public LinearLayoutWithDispatchTouchListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutWithDispatchTouchListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every MotionEvent passed to this layout, each move included, so the callback
        // can fire many times per gesture.
        if (touchListener != null)
            touchListener.onDispatchTouch();
        return super.dispatchTouchEvent(ev);
    }

    private OnDispatchTouchEventListener touchListener;

    public interface OnDispatchTouchEventListener {
        void onDispatchTouch();
    }

    public void setDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        touchListener = listener;
    }
}
