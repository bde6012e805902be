/*
 * Search view container for the home screen. Every constructor chains to the three-argument one,
 * which stores the context and an inflater and then calls init.
 */
package com.syvero.hotel.main.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * 首页搜索view
 */
public class HomeSearchView extends RelativeLayout {

    private Context context;
    private LayoutInflater inflater;


    public HomeSearchView(Context context) {
        this(context, null);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        init();
    }

    /**
     * The body is empty, so nothing is inflated here and the view shows only children added from
     * XML or code.
     */
    private void init() {
    }

}
