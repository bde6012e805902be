/*
 * Hosts the favorites screen and switches between a logged-in panel with a one-page ViewPager and
 * a logged-out panel with a login button. onCreateView builds the child page and adapter first,
 * finds both panels, then checkLogin picks which one to show from the application's login state.
 * Event bus messages later switch the panels, so the registration in onCreateView is paired with
 * unregistration in onDestroyView. Changes to hidden state are passed on to the page currently
 * shown.
 */
package com.syvero.hotel.business.profile.collect;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BusHelper;
import unnamed.FilterTracker;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.PageFragment;

/**
 * 收藏Fragment
 */
public class CollectFragment extends BaseFragment {
    static final long serialVersionUID = -3992104960656606319L;
    private View mRootLayout;
    private LinearLayout mLogin;
    private LinearLayout mLogout;
    private Button mBtnLogOut;
    private ViewPager mViewPager;
    private List<PageFragment> mFragmentList;
    private CollectPagerAdapter mAdapter;
    private PageFragment fragmentFW;

    public static CollectFragment newInstance(Bundle args) {
        CollectFragment frag = new CollectFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(2131493395, container, false);
        //初始化fragment、Adapter数据
        initData();

        // Both panels must be found before checkLogin, since each init method toggles their
        // visibility.
        mLogout = (LinearLayout) mRootLayout.findViewById(R.id.ll_logout);
        mLogin = (LinearLayout) mRootLayout.findViewById(R.id.ll_login);

        checkLogin();
        BusHelper.register(this);
        return mRootLayout;
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        fragmentFW = CollectHouseFragment.newInstance(new Bundle());
        mFragmentList.add(fragmentFW);
        mAdapter = new CollectPagerAdapter(getChildFragmentManager(), mFragmentList);
    }

    private void checkLogin() {
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            initLoginView();
        } else {
            initLogoutView();
        }
    }

    /**
     * 初始化未登陆视图
     */
    private void initLogoutView() {
        mLogin.setVisibility(View.GONE);
        mLogout.setVisibility(View.VISIBLE);
        // Setting the listener again on each call replaces the old one, so repeated logouts do not
        // stack handlers.
        mBtnLogOut = (Button) mRootLayout.findViewById(R.id.btn_logout_login);
        mBtnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                FilterTracker.trackLoginClick(CollectFragment.this);
                LoginMobileActivity.startMeFromFavorite(getActivity(), 10005);
            }
        });

    }

    /**
     * 初始化登陆视图
     */
    private void initLoginView() {
        mLogout.setVisibility(View.GONE);
        mLogin.setVisibility(View.VISIBLE);
        mViewPager = (ViewPager) mRootLayout.findViewById(R.id.view_pager_apartment);
        // initLoginView can run again after a login event, so old listeners are removed first to
        // avoid duplicate tab tracking.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // The tracker gets a 1-based index: the first tab, at position 0, is reported as 1
                // with the title "房屋".
                FilterTracker.trackTabSelected(CollectFragment.this, i + 1, mAdapter.getPageTitle(i).toString());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // With only one page, a limit of 3 keeps every page alive off screen.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
    }

    class CollectPagerAdapter extends FragmentPagerAdapter {
        List<PageFragment> fragments;
        /**
         * Titles are looked up by position, so this list needs at least as many entries as
         * fragments or getPageTitle throws IndexOutOfBoundsException.
         */
        List<String> pageTitles = Arrays.asList(new String[]{"房屋"});

        private CollectPagerAdapter(FragmentManager fm, List<PageFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public PageFragment getItem(int i) {
            // Returns the instance built in initData rather than a new one; FragmentPagerAdapter
            // asks for it only when no fragment with that position's tag exists yet.
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void onEvent(BusHelper.LoginEvent loginEvent) {
        // Only type 11 switches to the logged-in panel; other login events are ignored.
        if (loginEvent.getType() == 11) {
            initLoginView();
        }
    }

    public void onEvent(BusHelper.BusEvent e) {
        switch (e.getType()) {
            case 27://退出登录
                initLogoutView();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusHelper.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // When the logged-out panel is showing, mViewPager may never have been set; the
            // resulting exception is caught and the change is not forwarded.
            PageFragment fragment = mAdapter.getItem(mViewPager.getCurrentItem());
            fragment.onHiddenChanged(hidden);
        } catch (Exception e) {

        }
    }
}
