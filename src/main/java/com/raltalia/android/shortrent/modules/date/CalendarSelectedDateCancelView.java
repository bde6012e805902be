/*
 * A small overlay with a cancel button that is placed next to a tapped check-in or check-out day
 * inside a FrameLayout parent. show makes it visible and turns the given pixel coordinates into
 * top-left margins: it sits above the point for check-in and at the point for check-out, and
 * shifts horizontally near the screen edges.
 */
package com.raltalia.android.shortrent.modules.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.Utils;

public class CalendarSelectedDateCancelView extends RelativeLayout {

    public Button cancelButton;
    
    public CalendarSelectedDateCancelView(Context context) {
        super(context);
    }

    public CalendarSelectedDateCancelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CalendarSelectedDateCancelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button is found only here, so cancelButton stays null when the view is built in code
        // rather than inflated.
        cancelButton = (Button)findViewById(R.id.calendar_date_cancel_button);
    }

    /**
     * The current layout params must be FrameLayout.LayoutParams, which means the view must
     * already sit in a FrameLayout, or the cast fails.
     */
    public void show(int x, int y, boolean isCheckIn) {
        setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // tempLen, the 68dp width, is used both as the edge threshold and, halved, as the centring
        // offset.
        int tempLen = Utils.dipToPixel(getContext(), 68);
        Utils.dipToPixel(getContext(), 37);
        if(isCheckIn) {
            // Near the left edge the view moves only 24dp left of x; near the right edge it moves
            // half its width plus 10dp; otherwise it is centred on x. E.g. if the conversions give
            // 204px, 72px and 30px on a 1080px-wide screen, x=100 gives 28, x=500 gives 398 and
            // x=1000 gives 1000-102-30=868.
            if (x < tempLen) {
                layoutParams.leftMargin = x - Utils.dipToPixel(getContext(), 24);
                // For check-in the top is 37dp above y, so the view sits above the point.
                layoutParams.topMargin = y - Utils.dipToPixel(getContext(), 37);
            } else if ((x + tempLen) > getContext().getResources()
                    .getDisplayMetrics().widthPixels) {
                layoutParams.leftMargin = x - tempLen / 2 - Utils.dipToPixel(getContext(), 10);
                layoutParams.topMargin = y - Utils.dipToPixel(getContext(), 37);
            } else {
                layoutParams.leftMargin = x - Utils.dipToPixel(getContext(), 68) / 2;
                layoutParams.topMargin = y - Utils.dipToPixel(getContext(), 37);
            }
        } else {
            if (x < tempLen) {
                layoutParams.leftMargin = x - Utils.dipToPixel(getContext(), 24);
                // For check-out the top stays at y, so the view hangs below the point.
                layoutParams.topMargin = y;
            } else if ((x + tempLen) > getContext().getResources()
                    .getDisplayMetrics().widthPixels) {
                layoutParams.leftMargin = x - tempLen / 2 - Utils.dipToPixel(getContext(), 10);
                layoutParams.topMargin = y;
            } else {
                layoutParams.leftMargin = x - Utils.dipToPixel(getContext(), 68) / 2;
                layoutParams.topMargin = y;
            }
        }
        // A copy of the params with TOP gravity is set, and setLayoutParams triggers a new layout
        // pass with the computed margins.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParams);
        lp.gravity = Gravity.TOP;
        setLayoutParams(lp);        
    }
}
