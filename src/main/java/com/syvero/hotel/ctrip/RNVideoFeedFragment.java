/*
 * Shows the CRN video feed by hosting a CRNBaseFragment for VIDEO_FEED_URL in a FrameLayout made
 * in code. The container keeps one id across recreation, because it is saved under "content_id".
 * The child is added only if none with its tag exists yet.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import ctrip.android.reactnative.CRNBaseFragment;

/**
 * The CRN video feed as the home's discovery tab, when the video feed is switched on.
 */
public class RNVideoFeedFragment extends Fragment {
    static final long serialVersionUID = -2219436105472638317L;
    static final String VIDEO_FEED_URL = "/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=VideoFeed";

    private FrameLayout content;
    /**
     * Stays NO_ID until onCreateView picks an id, and then is reused whenever the view is rebuilt.
     */
    private int contentId = View.NO_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        // The saved id is used only when the field is still unset, so that restored children find
        // their container.
        if (contentId == View.NO_ID && savedInstanceState != null) {
            contentId = savedInstanceState.getInt("content_id", View.NO_ID);
        }
        if (contentId == View.NO_ID) {
            contentId = View.generateViewId();
        }
        content.setId(contentId);
        return content;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated fragment would get a new id and the restored child would have
        // no matching container.
        outState.putInt("content_id", contentId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the add when a child is already there, such as one restored from saved state.
        if (getChildFragmentManager().findFragmentByTag("crn_fragment_tag") != null) {
            return;
        }
        CRNBaseFragment crnFragment = new CRNBaseFragment();
        Bundle args = new Bundle();
        args.putString("CRNURLKey", VIDEO_FEED_URL);
        crnFragment.setArguments(args);
        // The commit does not throw after the state is saved, but the add may then be dropped.
        getChildFragmentManager().beginTransaction().add(content.getId(), crnFragment, "crn_fragment_tag").commitAllowingStateLoss();
    }
}
