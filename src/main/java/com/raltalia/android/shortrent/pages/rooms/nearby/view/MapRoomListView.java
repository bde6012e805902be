package com.raltalia.android.shortrent.pages.rooms.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The row of room cards under a map: one card a page, swiped sideways; the card in the middle is
 * the selected room. A fling moves one card at a time.
 */
@SuppressWarnings("deprecation")
public class MapRoomListView extends Gallery {

    public MapRoomListView(Context context) {
        super(context);
    }

    public MapRoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int key = e2.getX() > e1.getX() ? android.view.KeyEvent.KEYCODE_DPAD_LEFT
                : android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(key, null);
        return true;
    }
}
