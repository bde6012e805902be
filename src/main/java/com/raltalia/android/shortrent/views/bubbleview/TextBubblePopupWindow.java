/*
 * Shows a text bubble popup whose arrow points at an anchor view. The constructor inflates the
 * bubble layout, sets the text on its BubbleTextView and builds a BubblePopupWindow around that
 * content. show then places the popup from the stored relative position and margins, which are
 * read at each call, so setRelativePos takes effect on the next show.
 */
package com.raltalia.android.shortrent.views.bubbleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.raltalia.android.shortrent.R;

public class TextBubblePopupWindow {

    private RelativePos relativePos;

    private BubblePopupWindow mBubblePopupWindow;
    private View mAnchorView;
    private int mMarginH = 0, mMarginV = 0;

    private BubbleTextView bubbleTextView;

    public TextBubblePopupWindow(Context context, View anchorView,
            String text) {
        relativePos = new RelativePos(0, 2);
        mAnchorView = anchorView;

        View contentView = LayoutInflater.from(context).inflate(R.layout.bubble_text, null);
        bubbleTextView = (BubbleTextView) contentView.findViewById(R.id.popup_bubble);
        bubbleTextView.setText(text);

        // Only a vertical gap between the arrow and the anchor is set, converted from 4 dp to
        // pixels; the horizontal margin stays 0.
        mMarginV = Utils.dp2px(4);
        mBubblePopupWindow = new BubblePopupWindow(contentView, bubbleTextView);
    }

    public void show() {
        mBubblePopupWindow.showArrowTo(mAnchorView, relativePos, mMarginH, mMarginV);
    }

    public void dismiss() {
        if (mBubblePopupWindow != null) {
            mBubblePopupWindow.dismiss();
        }
    }

    public RelativePos getRelativePos() {
        return relativePos;
    }

    public void setRelativePos(RelativePos relativePos) {
        this.relativePos = relativePos;
    }

    public BubbleTextView getBubbleTextView() {
        return bubbleTextView;
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
    }

}
