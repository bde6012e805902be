package com.raltalia.common.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header that PullDownScrollView shows above its content while it is pulled: a line of text
 * that says what letting go will do.
 */
public class PullDownElasticImp {

    private final TextView header;

    public PullDownElasticImp(Context context) {
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xFF999999);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    TextView getHeader() {
        return header;
    }

    void setState(boolean releaseToRefresh, boolean refreshing) {
        header.setText(refreshing ? "正在刷新..." : releaseToRefresh ? "松开刷新" : "下拉刷新");
    }
}
