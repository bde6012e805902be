package com.syvero.mapsdk.mapapi.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.TujiaMap;

/**
 * The map view of the syvero map layer. No map SDK renders tiles in this build, so it draws a plain
 * background and shows only the info window that its TujiaMap opens; the map reports loaded once laid out.
 */
public class SyveroMapView extends FrameLayout {
    private final TujiaMap map = new TujiaMap(this);
    private View infoWindow;

    public SyveroMapView(Context context) {
        this(context, null);
    }

    public SyveroMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
    }

    public TujiaMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    public void showInfoWindow(View view, int yOffset) {
        hideInfoWindow();
        infoWindow = view;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.bottomMargin = -yOffset;
        addView(view, params);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        hideInfoWindow();
    }
}
