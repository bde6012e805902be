/*
 * Shows a ViewPager of one or two HomeSearchNewFragment pages, linked to a TabLayout. The first
 * page uses the recommend list and the grouped city lists, and a second, overseas page exists only
 * when isOverseaseShow is true. The data arrives through the data constructor, or from a restored
 * Bundle, and setArguments both stores it and builds the child pages. onActivityCreated then reads
 * further argument keys and calls initViews, which attaches the adapter, builds the tabs by hand
 * and picks the starting tab. initViews depends on the view kept by onCreateView and on the
 * children built in setArguments.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.home.bean.HotLandmarkBean;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.newbean.HomeLocationInfo;
import com.raltalia.android.shortrent.utils.TabLayoutUtil;
import com.raltalia.common.fragment.BaseFragment;

import java.util.ArrayList;

public class HomeSearchNewFragmentAll extends BaseFragment {

    /**
     * Filled from the "listHotLandmark" argument in onActivityCreated; null when the caller did
     * not supply that key.
     */
    private ArrayList<HotLandmarkBean> listHotLandmark;
    private ArrayList<RecommendItem> listRecommend;
    private ArrayList<ArrayList<RecommendItem>> simpleCity;
    private ArrayList<RecommendItem> listOverseasHotCity;
    private ArrayList<RecommendItem> listOverseasCity;
    private ArrayList<RecommendItem> newSimpleCity;
    private ArrayList<String> letters;

    private ArrayList<SValidCityItem> hotCitys;
    private HomeLocationInfo homeLocationInfo;
    private ArrayList<RoomSearchFilter> recentlyHistorySearchFilters;
    private String strLocation;
    private View containerView;
    private ViewPager viewPager;
    private TabLayout tableLayout;
    /**
     * The first page. setArguments always creates it, and the adapter puts it at position 0.
     */
    HomeSearchNewFragment searchFragment;
    /**
     * Created only when isOverseaseShow is true. Otherwise it stays null, and the adapter is built
     * with one page.
     */
    HomeSearchNewFragment searchOverseasFragment;
    /**
     * Views from the overseas tab's custom layout, found in initViews; the tab listener recolours
     * overseaseTV.
     */
    private TextView overseaseTV;
    private ImageView overseaseIV;

    /**
     * Defaults to true. It is overwritten by the data constructor or by the restore branch of
     * setArguments, and it decides whether the second page and its tab exist.
     */
    private boolean isOverseaseShow = true;
    private boolean isOverseaseIconShow = true;
    /**
     * Parsed from the "overseaCityId" argument; stays 0 when that string is null or empty, which
     * sends initViews to the location-based tab choice.
     */
    private int cityId; // 选中的城市

    public HomeSearchNewFragmentAll() {
        super();
    }

    /**
     * setArguments copies this data into the arguments Bundle, so an instance that the system
     * recreates through the no-arg constructor reads it back from there.
     */
    @SuppressLint("ValidFragment")
    public HomeSearchNewFragmentAll(ArrayList<RecommendItem> listRecommend,
                                    ArrayList<ArrayList<RecommendItem>> simpleCity,
                                    ArrayList<RecommendItem> listOverseasCity ,
                                    ArrayList<RecommendItem> listOverseasHotCity,
                                    String strLocation,
                                    boolean isOverseaseShow,
                                    boolean isOverseaseIconShow) {
        this.listRecommend = listRecommend;
        this.isOverseaseShow = isOverseaseShow;
        this.isOverseaseIconShow = isOverseaseIconShow;
        this.listOverseasHotCity = listOverseasHotCity;
        this.simpleCity = simpleCity;
        this.strLocation = strLocation;
        this.listOverseasCity = listOverseasCity;
        Log.i("0420","HomeSearchNewFragment  ");
    }

    @Override
    public void setArguments(Bundle arg) {

        // The child pages are created here, so setArguments must run after the data constructor
        // and before initViews builds the adapter from these fields. Both children share the same
        // Bundle. The data goes into the Bundle, or comes back from it when the system recreates
        // this fragment with the arguments it had.
        if (arg.containsKey("isOverseaseShow")) {
            // Only the presence of "isOverseaseShow" chooses the restore branch; any other key
            // that is missing reads back as null or false.
            listRecommend = (ArrayList<RecommendItem>) arg.getSerializable("listRecommend");
            simpleCity = (ArrayList<ArrayList<RecommendItem>>) arg.getSerializable("simpleCity");
            listOverseasCity = (ArrayList<RecommendItem>) arg.getSerializable("listOverseasCity");
            listOverseasHotCity = (ArrayList<RecommendItem>) arg.getSerializable("listOverseasHotCity");
            strLocation = arg.getString("strLocation");
            isOverseaseShow = arg.getBoolean("isOverseaseShow");
            isOverseaseIconShow = arg.getBoolean("isOverseaseIconShow");
        } else {
            arg.putSerializable("listRecommend", listRecommend);
            arg.putSerializable("simpleCity", simpleCity);
            arg.putSerializable("listOverseasCity", listOverseasCity);
            arg.putSerializable("listOverseasHotCity", listOverseasHotCity);
            arg.putString("strLocation", strLocation);
            arg.putBoolean("isOverseaseShow", isOverseaseShow);
            arg.putBoolean("isOverseaseIconShow", isOverseaseIconShow);
        }
        searchFragment = new HomeSearchNewFragment(listRecommend, simpleCity, null, strLocation);
        searchFragment.setArguments(arg);

        if(isOverseaseShow) {
            // This local shadows the simpleCity field. It wraps the flat overseas list as one
            // group to match the nested shape the child constructor takes: 5 overseas cities
            // become a list holding one list of 5.
            ArrayList<ArrayList<RecommendItem>> simpleCity = new ArrayList<>();
            simpleCity.add(listOverseasCity);
            searchOverseasFragment = new HomeSearchNewFragment(listOverseasHotCity, simpleCity, null, strLocation);
            searchOverseasFragment.setOversease(true);
            searchOverseasFragment.setArguments(arg);
        }

        // Called last so the Bundle stored as this fragment's arguments holds the keys written
        // above.
        super.setArguments(arg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on setArguments having run, since getArguments would be null otherwise; keys the
        // caller never put read back as null.
        Bundle b = getArguments();
        homeLocationInfo = (HomeLocationInfo) b.getSerializable("homeLocationInfo");
        String ciid = b.getString("overseaCityId");
        if(!TextUtils.isEmpty(ciid)){
            // Integer.parseInt throws NumberFormatException if the argument is not a decimal
            // integer.
            cityId = Integer.parseInt(ciid);
        }
        listHotLandmark = (ArrayList<HotLandmarkBean>)b.getSerializable("listHotLandmark");

        // containerView is already set here because onCreateView runs before onActivityCreated.
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initViews looks up the pager and the tab layout inside it.
        containerView = inflater.inflate(R.layout.search_page_all, null, false);
        return containerView;
    }

    private void initViews() {
        viewPager = (ViewPager)containerView.findViewById(R.id.vp);
        tableLayout = (TabLayout)containerView.findViewById(R.id.tab_layout);
        // The child fragment manager nests the pages under this fragment. The adapter reads both
        // page fields when it is built, so setArguments must already have created them.
        viewPager.setAdapter(new SearchFragmentAdapter(getChildFragmentManager()));
        tableLayout.setupWithViewPager(viewPager);
        // setupWithViewPager fills tabs from the adapter's page titles, which this adapter does
        // not supply. Those tabs are cleared and replaced with the ones built below.
        tableLayout.removeAllTabs();
        TabLayout.Tab tab=tableLayout.newTab().setText("国内·港澳台");//添加标题
        tableLayout.addTab(tab);
        if(isOverseaseShow){
            tab=tableLayout.newTab();
            // Only this second tab has a custom view; the first tab is text only.
            tab.setCustomView(R.layout.home_search_tablayout_pop_tabitem);
            overseaseTV = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_text);
            overseaseIV = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_image);
            if(isOverseaseIconShow){
                overseaseIV.setVisibility(View.VISIBLE);
            }else{//不显示提示图标
                overseaseIV.setVisibility(View.GONE);
            }
            tableLayout.addTab(tab);

            // The first tab has no custom view, so only selecting the overseas tab turns its text
            // green, and only unselecting it turns it back to 484848.
            tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getCustomView()!=null){
                        overseaseTV.setTextColor(getResources().getColor(R.color.new_green));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if(tab.getCustomView()!=null){
                        overseaseTV.setTextColor(getResources().getColor(R.color.color_484848));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }

        TabLayoutUtil.setIndicator(tableLayout, 30, 30);

        // The starting tab is chosen in order: a positive cityId, then the located position's
        // overseas flag, then the city of the current search filter. For example, with cityId 0
        // and no location info, an overseas filter city selects tab 1. Tab 1 exists only when
        // isOverseaseShow is true.
        if(isOverseaseShow) {
            if (cityId > 0) {//如果选中的城市的 大于0 那么根据 cityid 显示当前城市所在的tab
                if (MayiApplication.getInstance().isOverseaseById(cityId)) {
                    tableLayout.getTabAt(1).select();
                } else {
                    tableLayout.getTabAt(0).select();
                }
            } else {
                if (homeLocationInfo != null) {
                    if (homeLocationInfo.isOverseas()) {
                        tableLayout.getTabAt(1).select();
                    } else {
                        tableLayout.getTabAt(0).select();
                    }
                } else { //没有定位信息时，根据当前搜索条件的城市选择对应的tab
                    if (MayiApplication.getInstance().isOverseaseById(MayiApplication.getInstance().getFilterManager().getSearchFilter().getCityId())) {
                        tableLayout.getTabAt(1).select();
                    } else {
                        tableLayout.getTabAt(0).select();
                    }
                }
            }
        }else{
            tableLayout.getTabAt(0).select();
        }
        // With at most two pages, a limit of 2 keeps both alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the fragments already built in setArguments rather than creating pages on demand.
     */
    private class SearchFragmentAdapter extends FragmentPagerAdapter {
        Fragment[] fragments;
        public SearchFragmentAdapter(FragmentManager fm) {
            super(fm);
            if(isOverseaseShow){
                fragments = new Fragment[] { searchFragment, searchOverseasFragment };
            } else{
                fragments = new Fragment[] { searchFragment };
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 or 1 return null. getCount limits positions to the array
            // length, so with one page only 0 is asked for.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = fragments[0];
                    break;
                case 1:
                    fragment = fragments[1];
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }
}
