/*
 * Shows two swipeable pages in a ViewPager bound to a tab strip: the first holds a
 * MyCheckInManFragment and the second a MyMailAddressFragment. The intent extra KEY_TAB_ID picks
 * the starting page. A value of 1 opens the mail address page, and any other value stays on page
 * 0. Selecting a page and pressing the header's back arrow each make a ProfileTracker call.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.fragment.MyCheckInManFragment;
import com.syvero.hotel.business.profile.fragment.MyMailAddressFragment;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.widget.SmartPagerTabLayout.SmartPagerTabLayout;

/**
 * 常用信息：入住人与邮寄地址两个标签页
 */

public class CommonUseInformationActivity extends BaseActivity {


    /**
     * Intent extra key read in onCreate. Callers pass KEY_TAB_ID_MAIL_ADDRESS here to open the
     * second page.
     */
    public static final String KEY_TAB_ID = "tabId";

    /**
     * 1 跳转到 我的收货地址 默认为0
     */
    public static final int KEY_TAB_ID_MAIL_ADDRESS = 1;

    private TJCommonHeader mHeader;
    private SmartPagerTabLayout mTabLayout;
    private ViewPager mViewPager;

    //默认0
    private int tabIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonuser_information);

        // When the extra is absent the default 0 is returned, so the first page is shown.
        tabIndex = getIntent().getIntExtra(KEY_TAB_ID, 0);

        // initView looks views up by id, so it has to run after setContentView has inflated the
        // layout.
        initView();
    }

    private void initView() {
        mHeader = (TJCommonHeader) this.findViewById(R.id.hedaer);
        mTabLayout = (SmartPagerTabLayout) this.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) this.findViewById(com.syvero.tav.R.id.viewpager);

        this.findViewById(com.syvero.tav.R.id.header_bottom_shadow).setVisibility(View.GONE);

        mViewPager.setAdapter(new MyInfoFragmentAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 make a tracking call; any other position reports nothing.
                if (position == 0) {
                    ProfileTracker.track(CommonUseInformationActivity.this, "","");
                }
                else if (position == 1) {
                    ProfileTracker.track(CommonUseInformationActivity.this,  "", "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setViewPager(mViewPager);

        this.mHeader.init(com.syvero.tav.R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking call runs after onBackPressed has been requested, in the same
                // click.
                onBackPressed();
                ProfileTracker.track(CommonUseInformationActivity.this, "", "");
            }
        }, 0, null, "");

        // Only the value 1 moves the pager. For example, 2 or -1 leave page 0 showing. This runs
        // after the adapter is attached, so page 1 exists to select.
        if (tabIndex == 1) {
            mViewPager.setCurrentItem(1);
        }
    }


    /**
     * Inner class, so each instance holds a reference to the activity. The page count follows the
     * title array, which has two entries, so there are two pages.
     */
    public class MyInfoFragmentAdapter extends FragmentPagerAdapter {
        public String[] title = new String[]{"", "我的邮寄地址"};

        public MyInfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Guards against a null title array by reporting zero pages.
            return (null != title) ? title.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gets the mail address fragment.
            if (position == 0) {
                return MyCheckInManFragment.newInstance(null);
            }
            else {
                return MyMailAddressFragment.newInstance(null);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from the array by position, so the array's order must match the page
            // order in getItem.
            return title[position];
        }
    }
}
