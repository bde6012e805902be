/*
 * Shows a right-aligned row of small round avatars that overlap. setComment adds one view per
 * comment, keeping list order from left to right, plus one extra image at the far right when there
 * are more comments than visibleCount. onLayout moves child i to the left of the right edge by
 * 15dp per index, which is the 20dp size minus a 5dp overlap.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.hotel.model.CommentView;
import com.syvero.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.R2;
import unnamed.StringUtils2;

/**
 * 展示圆形头像列表
 */
public class CircleImageLayout extends RelativeLayout {

    private int visibleCount;

    private Context context;

    public CircleImageLayout(Context context) {
        this(context, null);
    }

    public CircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = null;
        try {
            a = this.context.obtainStyledAttributes(attrs,
                    R2.styleable.CircleImageLayout);
            // The number of slots comes from styled attribute index 0, with a default of 5.
            visibleCount = a.getInt(0, 5);
        } finally {
            if (null != a) {
                a.recycle();
            }
        }
    }

    public void setComment(List<CommentView> comment) {
        // An empty list adds no views.
        if (ListUtils.isEmpty(comment)) {
            return;
        }
        int sizeCount = comment.size();
        List<CommentView> tmpList = new ArrayList<CommentView>();
        if (sizeCount > visibleCount) {
            // With visibleCount 5 and 8 comments, i runs from 3 down to 0, giving 4 avatars plus
            // the extra image for 5 slots.
            for (int i = visibleCount - 2; i >= 0; i--) {
                tmpList.add(comment.get(i));
            }
            // The extra image is added before the avatars, so it is child 0 and sits at the far
            // right.
            ImageView tmp = new ImageView(context);
            tmp.setImageResource(2131233908);
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.height = DisplayUtils.dpToPx(20.0F);
            layoutParams.width = DisplayUtils.dpToPx(20.0F);
            addView(tmp, layoutParams);
        } else {
            // Adding the comments in reverse makes the last one child 0 at the right, so the row
            // reads in list order from left to right.
            for (int i = sizeCount - 1; i >= 0; i--) {
                tmpList.add(comment.get(i));
            }
        }
        for (int i = 0; i < tmpList.size(); i++) {
            CommentView cty = tmpList.get(i);
            CircleImageView tmp = new CircleImageView(context);
            tmp.setBorderWidth(DisplayUtils.dpToPx(1.0F));
            tmp.setBorderColor(Color.WHITE);
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.height = DisplayUtils.dpToPx(20.0F);
            layoutParams.width = DisplayUtils.dpToPx(20.0F);
            // An empty picture field is replaced in the caller's CommentView with a fixed
            // non-empty string before loading.
            if (StringUtils2.isEmpty(cty.userPicture)) {
                cty.userPicture = "asdasd";
            }
            ImageLoader.displayImage(cty.userPicture, tmp,
                    2131231596);
            addView(tmp, layoutParams);
        }
        requestLayout();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout's pass sets each child's top and bottom, and the loop below replaces only
        // the horizontal placement.
        super.onLayout(changed, l, t, r, b);

        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Child 0 spans width-20dp..width and child 1 spans width-35dp..width-15dp, so
            // neighbors overlap by 5dp.
            int margin = (DisplayUtils.dpToPx(20.0F) - DisplayUtils.dpToPx(5.0F))
                    * i;
            v.layout(width - DisplayUtils.dpToPx(20.0F) - margin, v.getTop(),
                    width - margin, v.getBottom());
        }
    }

}
