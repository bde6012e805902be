/*
 * Shows theme groups as swipeable pages under a tab strip, opened at a chosen page. startMe copies
 * the groups into an ArrayList so they travel as a Serializable extra together with the start
 * position. onCreate reads both back before building the layout, because the pager adapter's count
 * and titles read mThemes. Each page is a ThemeFragment that receives its ThemeGroup under the
 * "themes" key.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.ThemeGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsUtils;
import unnamed.ThemeFragment;

public class    DiscoveryThemeActivity extends BaseActivity {
    static final long serialVersionUID = -2665225058116105970L;
    private Context mContext = this;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private List<ThemeGroup> mThemes;
    private int currentPosition;
    public static final String TAG = "DiscoveryThemeActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_theme);

        initData();
        initLayout();
    }

    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the list that startMe stores under "Themes"; the position defaults to
        // page 0.
        mThemes = (List<ThemeGroup>) intent.getSerializableExtra("Themes");
        currentPosition = intent.getIntExtra("Position", 0);
    }

    private void initLayout() {

        TJCommonHeader mHeader = (TJCommonHeader) findViewById(R.id.common_header);
        mHeader.setHeaderStyle(true);
        // The back icon tracks the click and then acts like the system back button.
        mHeader.setupHeader(R.drawable.ic_header_back_n, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                AnalyticsUtils.trackClick(DiscoveryThemeActivity.this, "1","返回");
                onBackPressed();
            }
        }, 0, null, "城市探索");


        tabs = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        viewPager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager()));

        // Selects the page passed to startMe before the tab strip binds to the pager.
        viewPager.setCurrentItem(currentPosition);

        tabs.setViewPager(viewPager);

    }

    class ThemePagerAdapter extends FragmentPagerAdapter {

        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Builds a new fragment on each call; each ThemeGroup must be Serializable at runtime
            // for this cast to succeed.
            ThemeFragment fragment = new ThemeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("themes", (Serializable) mThemes.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mThemes.get(position).name;
        }

        @Override
        public int getCount() {
            return mThemes.size();
        }
    }

    public static void startMe(Context context, List<ThemeGroup> themes, int position) {
        Intent intent = new Intent(context, DiscoveryThemeActivity.class);
        // Copied into an ArrayList because the extra has to be Serializable, and an arbitrary List
        // need not be.
        ArrayList<ThemeGroup> list = new ArrayList();
        list.addAll(themes);
        intent.putExtra("Themes",list);
        intent.putExtra("Position", position);
        context.startActivity(intent);
    }

}
