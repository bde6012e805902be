/*
 * Hosts a CRNBaseFragment that loads COLLECTION_URL in a FrameLayout built in code. The
 * container's id is chosen once and saved in the instance state. After recreation the child
 * fragment manager, which puts restored children back into containers by id, then finds the same
 * container. The child is added only when no fragment with its tag exists, so a restored child is
 * never added twice.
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
 * The CRN favourites page (module rn_mix, page favoritePage: the page that the "unithistory" route
 * opens) as the content of the favourites screen, MayiCollectListActivity.
 */
public class RNCollectionFragment extends Fragment {
    static final String COLLECTION_URL = "/rn_mix/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=favoritePage";

    private static final String STATE_CONTENT_ID = "content_id";

    private FrameLayout content;
    /**
     * NO_ID means no id has been chosen yet. The field outlives a view that is destroyed and
     * rebuilt on the same fragment instance.
     */
    private int contentId = View.NO_ID;

    /**
     * The arguments are kept as given; the child page gets only its URL.
     */
    public static RNCollectionFragment newInstance(Bundle args) {
        RNCollectionFragment fragment = new RNCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        // The saved id is read only when this instance has none, as after the process or activity
        // is recreated.
        if (contentId == View.NO_ID && savedInstanceState != null) {
            contentId = savedInstanceState.getInt(STATE_CONTENT_ID, View.NO_ID);
        }
        if (contentId == View.NO_ID) {
            // generateViewId gives an id that does not clash with the ids of the app's resources.
            contentId = View.generateViewId();
        }
        content.setId(contentId);
        return content;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTENT_ID, contentId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A child with this tag means it was restored or already added, so adding again would
        // stack two pages.
        if (getChildFragmentManager().findFragmentByTag("crn_fragment_tag") != null) {
            return;
        }
        CRNBaseFragment crnFragment = new CRNBaseFragment();
        Bundle args = new Bundle();
        args.putString("CRNURLKey", COLLECTION_URL);
        crnFragment.setArguments(args);
        // Unlike commit, commitAllowingStateLoss does not throw when the state is already saved,
        // but the add may then be lost.
        getChildFragmentManager().beginTransaction().add(content.getId(), crnFragment, "crn_fragment_tag").commitAllowingStateLoss();
    }
}
