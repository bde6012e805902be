package com.syvero.hotel.common.widget.PhotoView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A picture scaled to fill the view's height, aligned at its start. */
public class TJHeightFillStartImageView extends AppCompatImageView {

    public TJHeightFillStartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
    }
}
