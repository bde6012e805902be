/*
 * Requires implementers to offer both a public and an internal empty-view setter.
 */
package com.raltalia.common.views.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
