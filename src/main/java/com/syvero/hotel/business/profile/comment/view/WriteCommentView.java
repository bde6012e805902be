/*
 * Smoothly scrolls this layout vertically: animateScrollY starts a Scroller and invalidates, and
 * each redraw calls computeScroll, which moves to the Scroller's current offset and invalidates
 * again until the scroll ends. For example, animateScrollY(0, 300, 250) moves down 300 pixels over
 * 250 ms.
 */
package com.syvero.hotel.business.profile.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class WriteCommentView extends LinearLayout {
    private Scroller scroller;

    public WriteCommentView(Context context, AttributeSet attr) {
        super(context, attr);
        scroller = new Scroller(context);
    }

    public void animateScrollY(int startY, int endY, int duration) {
        scroller.startScroll(0, startY, 0, endY - startY, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

}
