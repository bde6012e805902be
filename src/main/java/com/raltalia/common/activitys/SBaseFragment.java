package com.raltalia.common.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that names its layout with setResource before super.onCreateView, then finds its
 * views in initView and sets them up in configView. Its host activity hands it the key presses.
 */
public class SBaseFragment extends Fragment {

    private int resource;

    protected void setResource(int layoutId) {
        this.resource = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (resource == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(resource, container, false);
        initView(view);
        configView(view);
        return view;
    }

    protected void initView(View view) {
    }

    protected void configView(View view) {
    }

    /** A key press in the host activity; true when the fragment handled it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
