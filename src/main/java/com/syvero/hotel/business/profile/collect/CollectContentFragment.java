/*
 * Hosts two pages in a ViewPager, CollectArticleFragment at index 0 and CollectThemeFragment at
 * index 1, with two text buttons acting as tabs. Clicking a button moves the pager. The page
 * change listener then sends a tracking event and recolors both buttons, so the button colors
 * follow the pager rather than the clicks.
 */
package com.syvero.hotel.business.profile.collect;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.FilterTracker;
import androidx.fragment.app.FragmentManager;
import unnamed.PageFragment;

public class CollectContentFragment extends BaseFragment implements View.OnClickListener {
    static final long serialVersionUID = -1355455874131869446L;
    private View mRootLayout;
    private ViewPager mViewPager;
    private CollectPagerAdapter mAdapter;
    private TextView btnArticle;
    private TextView btnTheme;

    public static CollectContentFragment newInstance() {
        CollectContentFragment instance = new CollectContentFragment();
        return instance;
    }

    public CollectContentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.fragment_collect_content, container, false);
        initView(savedInstanceState);
        return mRootLayout;
    }

    private void initView(Bundle savedInstanceState) {
        this.mViewPager = (ViewPager) mRootLayout.findViewById(R.id.vp_collect_content_content);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new CollectPagerAdapter(getChildFragmentManager());
        this.mViewPager.setAdapter(mAdapter);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the theme page.
                if (position == 0) {
                    FilterTracker.trackArticleTab(CollectContentFragment.this);
                    switchPagerIndicator(0);
                } else {
                    FilterTracker.trackThemeTab(CollectContentFragment.this);
                    switchPagerIndicator(1);
                }

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        this.btnArticle = (TextView) mRootLayout.findViewById(R.id.btn_slide_article);
        this.btnTheme = (TextView) mRootLayout.findViewById(R.id.btn_slide_theme);
        this.btnArticle.setOnClickListener(this);
        this.btnTheme.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(btnArticle)) {
            // setCurrentItem fires onPageSelected when the page actually changes, and that
            // listener updates the button colors.
            mViewPager.setCurrentItem(0);
        } else if (v.equals(btnTheme)) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Gives the button matching position the selected color and the other one the default color;
     * only positions 0 and 1 are matched.
     */
    private void switchPagerIndicator(int position) {
        int selectedColor = getResources().getColor(R.color.cl_FF8400);
        int defaultColor = getResources().getColor(R.color.cl_999999);
        btnArticle.setTextColor(position == 0 ? selectedColor : defaultColor);
        btnTheme.setTextColor(position == 1 ? selectedColor : defaultColor);
    }

    /**
     * Both page fragments are created once in the constructor, and getItem hands back those same
     * instances, so the count is always two.
     */
    class CollectPagerAdapter extends FragmentPagerAdapter {
        List<PageFragment> fragments = new ArrayList<>();

        private CollectPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new CollectArticleFragment());
            fragments.add(new CollectThemeFragment());
        }

        @Override
        public PageFragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
