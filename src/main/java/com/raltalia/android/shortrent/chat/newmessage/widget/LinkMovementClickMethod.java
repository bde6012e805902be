/*
 * Replaces the touch handling of LinkMovementMethod. A down or up over a ClickableSpan is
 * consumed, and on the up the link fires only if the press lasted less than the system long-press
 * timeout. The time of the last down lives in the singleton, so every text view that uses
 * getInstance shares that one timestamp.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Makes the links in a message clickable by a short tap only: a press held longer than a long
 * press is left to the text view, so the bubble's long-press menu still opens.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    private static LinkMovementClickMethod instance;

    private long downTime;

    public static LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are turned into layout coordinates by removing the padding and
            // adding the scroll, so the offset lookup below finds the character under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // Consuming both down and up over a link keeps the view from handling them itself;
            // touches outside links, and moves, return false.
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // With a 500 ms timeout, for example, a 200 ms tap opens the link, while a 700
                    // ms press opens nothing here.
                    if (System.currentTimeMillis() - downTime < ViewConfiguration.getLongPressTimeout()) {
                        links[0].onClick(widget);
                    }
                }
                return true;
            }
        }
        return false;
    }
}
