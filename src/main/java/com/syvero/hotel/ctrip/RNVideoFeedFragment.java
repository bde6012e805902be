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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CRNBaseFragment crnFragment = new CRNBaseFragment();
        Bundle args = new Bundle();
        args.putString("CRNURLKey", VIDEO_FEED_URL);
        crnFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().add(content.getId(), crnFragment, "crn_fragment_tag").commitAllowingStateLoss();
    }
}
