package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's header interface (outside code).
 */
public interface RefreshHeader extends RefreshInternal {
}
