package com.raltalia.landlord.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A gallery that moves one page per fling, as the recommended rooms of the chat input bar page
 * one room at a time.
 */
@SuppressWarnings("deprecation")
public class MayiGallery extends Gallery {

    public MayiGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode = (e1 != null && e2 != null && e2.getX() > e1.getX())
                ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
