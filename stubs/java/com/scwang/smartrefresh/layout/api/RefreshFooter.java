package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's footer interface (outside code).
 */
public interface RefreshFooter extends RefreshInternal {
}
