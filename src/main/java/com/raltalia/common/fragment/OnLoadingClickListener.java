/*
 * Callback for a retry request from a loading or error screen.
 */
package com.raltalia.common.fragment;

public abstract interface OnLoadingClickListener {
    public abstract void onRetry();
}
