/*
 * Image view whose height follows its width times a ratio, taken from a styled attribute, a
 * constructor argument or setRatio; a ratio that is null or not positive leaves the parent class's
 * measurement unchanged.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.R2;

public class RatioImageView extends  RoundedImageView{


    /**
     * Boxed so that null can mean no ratio; the one-argument constructor leaves it null.
     */
    private Float ratio;

    public RatioImageView(Context context,Float r) {
        super(context);
        ratio = r;

    }

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.RoundedImageView, defStyleAttr, 0);
        // Read by index from the RoundedImageView styleable; -1 when absent, which onMeasure
        // treats as no ratio.
        ratio = a.getFloat(6, -1);
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio != null && ratio > 0) {

            int width = getMeasuredWidth();
            // E.g. width 300 with ratio 0.75 gives height 225.
            int heigth = Math.round(width * ratio);
            setMeasuredDimension(width, heigth);
        }
    }

    public void setRatio(float ratio) {
        // Ratios of zero or less are ignored, so once a ratio is set it cannot be turned off
        // through this method.
        if (ratio > 0) {
            this.ratio = ratio;

            int width = getMeasuredWidth();
            int heigth = Math.round(width * ratio);
            setMeasuredDimension(width, heigth);
            // A size set outside measurement is not kept, so the view is measured again with the ratio
            requestLayout();
        }
    }
}
