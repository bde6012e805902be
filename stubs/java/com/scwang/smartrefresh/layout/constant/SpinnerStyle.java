package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout's ways a header or footer moves (outside code).
 */
public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
