package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout's common part of headers and footers (outside code): the view
 * to show and how it moves.
 */
public interface RefreshInternal {

    View getView();

    SpinnerStyle getSpinnerStyle();
}
