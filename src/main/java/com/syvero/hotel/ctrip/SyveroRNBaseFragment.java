/*
 * Hosts a CRN home page in a child fragment and manages a loading overlay around it. onViewCreated
 * fixes the home page URL. initViews then shows the overlay, creates a CRNBaseFragment with that
 * URL in its arguments and commits it into the content container. Two seconds later a React
 * instance for the search list page is preloaded. This fragment registers as the CRN fragment's
 * error and display listener, so a displayed view hides the overlay and a load error turns it into
 * an error message with the code; both listeners are dropped in onDestroy. The overlay view lives
 * in the host activity's layout, not in this fragment's.
 */
package com.syvero.hotel.ctrip;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.events.ToggleUrlCallbackEvent;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.views.CtripLoadingLayout;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class SyveroRNBaseFragment extends BaseFragment implements CRNBaseFragment.OnLoadRNErrorListener, CRNBaseFragment.OnReactViewDisplayListener {
    static final long serialVersionUID = -5487043652804601198L;
    private View rootView;
    private CtripLoadingLayout mCtripLoadingLayout = null;
    private CRNURL mCRNURL;
    private Fragment crnHomeFragment = null;
    private CRNBaseFragment crnFragment;

    public SyveroRNBaseFragment() {

    }

    /**
     * Passing the bundle through setArguments lets it survive when the system recreates the
     * fragment.
     */
    public static SyveroRNBaseFragment getInstance(Bundle bundle) {
        SyveroRNBaseFragment fragment = new SyveroRNBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the XML root's layout params are not resolved against the container.
        rootView = inflater.inflate(R.layout.fragment_crn_home, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mCRNURL must be set before initViews, because startLoadFragment and getCRNHomeFragment
        // both read it.
        mCRNURL = new CRNURL("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=HomePage");
        this.initViews();
        preLoadSearchList();
    }

    public void initViews() {
        // Loading setup runs first because startLoadFragment may hide the overlay at once.
        this.initCRNLoading();
        crnHomeFragment = this.getCRNHomeFragment(getArguments());
        startLoadFragment();
    }

    private void startLoadFragment() {
        // For URLs that ask to hide the default loading, the overlay goes away before rendering
        // rather than waiting for reactViewDisplayed.
        if (mCRNURL.needHideDefaultLoading()) {
            hideLoadingView();
        }
        this.renderCRNBaseFragment();
    }

    private void renderCRNBaseFragment() {
        if (crnHomeFragment == null)
            return;
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        // Showing an already added fragment avoids adding a second copy under "crn_fragment_tag"
        // if this runs again.
        if (crnHomeFragment.isAdded()) {
            mFragmentTransaction.show(crnHomeFragment);
        } else {
            mFragmentTransaction.add(R.id.fl_home_content, crnHomeFragment, "crn_fragment_tag");
        }
        mFragmentTransaction.commit();
    }

    public void initCRNLoading() {
        // The overlay is looked up in the activity's view tree, so the activity layout must
        // contain main_common_loading or mCtripLoadingLayout is null.
        mCtripLoadingLayout = (CtripLoadingLayout) getActivity().findViewById(R.id.main_common_loading);
        // Each configured text replaces the overlay's default only when it is non-empty.
        if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingText())) {
            mCtripLoadingLayout.setLoadingText(CRNConfig.getUiConfig().getLoadingText());
        }
        if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getRetryText())) {
            mCtripLoadingLayout.setRefreashBtnText(CRNConfig.getUiConfig().getRetryText());
        }
        if (!StringUtil.isEmpty(CRNConfig.getUiConfig().getLoadingFailedText())) {
            mCtripLoadingLayout.setLoadingFailedText(CRNConfig.getUiConfig().getLoadingFailedText());
        }
        // Shows a fixed tip text with no back button; since isAllScreen is false, the top margin
        // becomes 0 whatever margin is passed.
        showLoading("精彩即将呈现", false, false, 0);
    }

    public void hideLoading() {
        mCtripLoadingLayout.hideLoading();
        mCtripLoadingLayout.setVisibility(View.GONE);
    }

    public void showLoading(boolean showBack) {
        mCtripLoadingLayout.setVisibility(View.VISIBLE);
        mCtripLoadingLayout.showLoading(showBack);
    }

    public void showLoading(String text, boolean isAllScreen, boolean showBack, float topMargin) {
        if (!StringUtil.isEmpty(text)) {
            mCtripLoadingLayout.setTipsDescript(text);
        }
        ViewGroup.LayoutParams vg = mCtripLoadingLayout.getLayoutParams();
        if (vg instanceof RelativeLayout.LayoutParams) {
            // A non-positive margin falls back to 50 dip; for example showLoading(text, true,
            // false, 0) sets the top margin to getPixelFromDip(50). This applies only when the
            // params are RelativeLayout.LayoutParams.
            if (topMargin <= 0) {
                topMargin = 50;
            }
            ((RelativeLayout.LayoutParams) vg).topMargin = isAllScreen ? DeviceUtil.getPixelFromDip(topMargin) : 0;
        }
        showLoading(showBack);
    }

    public void showLoadingView(String text) {
        showLoading(false);
    }

    public void hideLoadingView() {
        hideLoading();
    }

    public void showLoadFailViewWithCode(int error) {
        LogUtil.e("Package-CRN: show error code:" + error);
        // Unlike the other overlay methods, this one does nothing when the overlay has not been
        // found.
        if (null != mCtripLoadingLayout) {
            mCtripLoadingLayout.setVisibility(View.VISIBLE);
            // Example: a failed text of "Load failed" with error 404 shows "Load failed(404)".
            mCtripLoadingLayout.showErrorInfo(CRNConfig.getUiConfig().getLoadingFailedText() + "(" + error + ")");
        }
    }

    public CRNBaseFragment getCRNHomeFragment(Bundle bundle) {
        // The new fragment is also stored in crnFragment, which getReactInstanceManager and
        // onDestroy rely on.
        crnFragment = new CRNBaseFragment();

        crnFragment.setLoadRNErrorListener(this);
        crnFragment.setReactViewDisplayListener(this);
        try {
            Bundle mBundle = new Bundle();
            // The CRN fragment reads its page URL from the "CRNURLKey" argument; any exception
            // while building the bundle is swallowed and the fragment is still returned.
            mBundle.putString("CRNURLKey", mCRNURL.getUrl());
            crnFragment.setArguments(mBundle);
        } catch (Exception e) {
        }
        return crnFragment;
    }

    @Override
    public void onErrorBrokeCallback(int errorCode, String msg) {
        showLoadFailViewWithCode(errorCode);
    }

    @Override
    public void reactViewDisplayed() {
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, including each return to this fragment from another screen.
        CtripEventBus.post(new ToggleUrlCallbackEvent());
    }

    public ReactInstanceManager getReactInstanceManager() {
        // Null until getCRNHomeFragment has run.
        return crnFragment != null ? crnFragment.getReactInstanceManager() : null;
    }

    public boolean isJSLoaded() {
        ReactInstanceManager manager = getReactInstanceManager();
        // True only when a React instance exists and its CRN instance info reports it as rendered.
        return manager != null && manager.getCRNInstanceInfo() != null
                && manager.getCRNInstanceInfo().isRendered;
    }

    private void preLoadSearchList() {
        try {
            // The Handler binds to the current thread's looper, here the main thread where
            // onViewCreated runs. The try only covers creating and posting; an exception inside
            // run() happens later and is not caught here.
            new android.os.Handler().postDelayed(new Runnable() {
                static final long serialVersionUID = 2962967644116869579L;

                @Override
                public void run() {
                    CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=SearchList"));
                }
            }, 2000);

        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both listeners stops late callbacks from reaching this fragment's overlay after
        // it is destroyed.
        if (crnFragment != null) {
            crnFragment.setReactViewDisplayListener(null);
            crnFragment.setLoadRNErrorListener(null);
        }
    }
}
