/*
 * Unlike the library's footer, its text never changes with state, and it has no arrow or progress
 * icon, so the drawable setters do nothing.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout's classic footer (outside code): a line of text under the list.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    public ClassicsFooter setPrimaryColorId(int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
        return this;
    }

    public ClassicsFooter setAccentColorId(int colorId) {
        setTextColor(getResources().getColor(colorId));
        return this;
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    public ClassicsFooter setDrawableMarginRight(float dp) {
        return this;
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(size);
        return this;
    }

    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }
}
