/*
 * Holds a wrap-content content view in a popup that takes no focus. On each showArrowTo call it
 * measures that view and works out a window position from the anchor's location, its size and the
 * RelativePos choices. It then shows the popup there.
 */
package com.raltalia.android.shortrent.views.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that shows a bubble next to an anchor view, placed as a RelativePos says.
 */
public class BubblePopupWindow extends PopupWindow {

    private final View contentView;

    public BubblePopupWindow(View contentView, BubbleTextView bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentView = contentView;
        // A transparent background with outside touches on lets a tap outside close the popup; not
        // taking focus leaves key input with the screen below.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    /** Shows the bubble by the anchor, marginH / marginV pixels off it. */
    public void showArrowTo(View anchor, RelativePos pos, int marginH, int marginV) {
        // The popup is not laid out yet, so measuring with no limits gives the bubble's natural
        // size for the sums below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int x;
        switch (pos.getHorizontalRelate()) {
            case RelativePos.ALIGN_LEFT:
                x = at[0] + marginH;
                break;
            case RelativePos.ALIGN_RIGHT:
                // Right alignment lines up the right edges and moves inward by marginH. In the
                // centred case, an anchor at x 100 that is 200 wide and a bubble 80 wide give 100
                // + 60 + marginH.
                x = at[0] + anchor.getWidth() - w - marginH;
                break;
            default:
                x = at[0] + (anchor.getWidth() - w) / 2 + marginH;
                break;
        }
        int y;
        switch (pos.getVerticalRelate()) {
            case RelativePos.ABOVE:
                // Above places the bubble's bottom marginV pixels over the anchor's top; below
                // places its top marginV pixels under the anchor's bottom.
                y = at[1] - h - marginV;
                break;
            case RelativePos.BELOW:
                y = at[1] + anchor.getHeight() + marginV;
                break;
            default:
                y = at[1] + (anchor.getHeight() - h) / 2 + marginV;
                break;
        }
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }
}
