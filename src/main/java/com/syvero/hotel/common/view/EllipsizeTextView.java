package com.syvero.hotel.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text that ends in "…" when it runs past its lines (setMaxLines). */
public class EllipsizeTextView extends AppCompatTextView {

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
