package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A form's scroll view: the keyboard's "next" on a mapped field moves to the field (or button)
 * after it and scrolls it into view.
 */
public class InputMethodResponseScrollView extends ScrollView {

    public InputMethodResponseScrollView(Context context) {
        super(context);
    }

    public InputMethodResponseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void mapNextView(TextView from, final View next) {
        from.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        from.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_NEXT) {
                    return false;
                }
                next.requestFocus();
                smoothScrollTo(0, next.getTop());
                return true;
            }
        });
    }
}
