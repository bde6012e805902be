package com.syvero.hy.webview.loading;

import android.content.Context;
import android.util.AttributeSet;

/** The loading view that hybrid pages show while they load (the widget LoadingView). */
public class LoadingView extends com.syvero.widget.emptyview.view.LoadingView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
