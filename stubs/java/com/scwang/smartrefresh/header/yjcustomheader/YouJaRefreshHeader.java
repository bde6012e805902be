package com.scwang.smartrefresh.header.yjcustomheader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for the app's custom header that was built into its copy of SmartRefreshLayout
 * (outside code, not served): a line of text above the list.
 */
public class YouJaRefreshHeader extends TextView implements RefreshHeader {

    public YouJaRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }
}
