package com.syvero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that shows a code (a figure such as a rate) as its text. */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCode(String code) {
        setText(code);
    }
}
