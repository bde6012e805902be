package com.raltalia.common.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalia.common.fragment.OnLoadingClickListener;
import com.raltalia.common.fragment.SLoadingFragment;

/**
 * A fragment that names its layout with setResource before super.onCreateView, then finds its
 * views in initView and sets them up in configView. Its host activity hands it the key presses.
 */
public class SBaseFragment extends Fragment implements OnLoadingClickListener {

    /** The log tag of the screen: its class name. */
    protected final String TAG = getClass().getSimpleName();
    private int resource;
    /** The loading/error panel of the layout, once getLoadingFragment found it. */
    protected SLoadingFragment loadingFragment;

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

    /**
     * Finds the loading/error panel that the layout holds under the given id; its retry button
     * calls onRequestRetry.
     */
    protected void getLoadingFragment(int id) {
        loadingFragment = (SLoadingFragment) getChildFragmentManager().findFragmentById(id);
        if (loadingFragment != null) {
            loadingFragment.setListener(this);
        }
    }

    /** The retry button of the loading panel. */
    @Override
    public void onRetry() {
        onRequestRetry();
    }

    /** The user asked to load again after an error. */
    protected void onRequestRetry() {
    }

    /** A key press in the host activity; true when the fragment handled it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
