/*
 * Shows a horizontally snapping list of listings and then updates their prices from a network
 * request. The constructor drops null entries, collects the unit ids into unitIds, inflates the
 * layout, sets up the adapter, and asks for prices for those ids using the stored stay dates. The
 * response callback writes any positive prices into the matching list entries and refreshes the
 * adapter. A tapped row routes to that unit's detail page and is reported to two trackers.
 */
package com.syvero.hotel.find.special.view;

import android.net.Uri;
import android.view.LayoutInflater;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.find.v.adapter.SpecialMutilHouseListAdapter;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.router.RouterNavigator;

import dateutil.DateFormatUtil;
import price.UnitPriceRequester;
import stay.StayDateManager;
import tracker.HouseClickTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 房源列表
 */
public class SpecialMultiHouseView extends BaseArticleView implements BaseArticleView.ItemClickListener {

    /**
     * Holds the distinct unit ids of the non-null listings; it is filled by the constructor and
     * used as the request payload for prices.
     */
    public Set<Long> unitIds = new HashSet<>();

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -6067882998155853622L;


    /**
     * 房源列表
     */
    private List<MobileSearchHouseItemVo> houses;

    /**
     * 列表视图
     */
    private SnapRecyclerView houseListView;

    /**
     * 房源适配器
     */
    private SpecialMutilHouseListAdapter houseAdapter;

    /**
     * 构造
     */
    public SpecialMultiHouseView(List<MobileSearchHouseItemVo> houses, BaseActivity activity, String source) {
        // The loop walks backwards so that removing a null entry does not shift the entries still
        // to be visited. The removal changes the caller's own list.
        for (int i = houses.size() - 1; i >= 0; i--) {
            if (houses.get(i) != null) {
                unitIds.add(houses.get(i).unitId);
            } else {
                houses.remove(i);
            }
        }
        // With no listings left, the constructor returns before setting its fields or inflating,
        // so rootView is not set here.
        if (houses.size() == 0) {
            return;
        }
        this.houses = houses;
        this.activity = activity;
        this.source = source;
        rootView = LayoutInflater.from(activity).inflate(R.layout.find_special_mutil_house_view, null);
        // bindViews must follow the field assignments, since the adapter is built from houses,
        // activity and source.
        bindViews();
        loadUnitPrices();
    }

    private void bindViews() {
        houseListView = (SnapRecyclerView) rootView.findViewById(R.id.find_article_mutil_house_list_view);
        houseListView.setItemViewCacheSize(0);
        houseAdapter = new SpecialMutilHouseListAdapter(activity, houses, activity, source);
        houseAdapter.setItemClick(this);
        houseListView.setAdapter(houseAdapter);
    }

    private void loadUnitPrices() {
        String formatPattern = DateFormatUtil.patterns[1];
        Date checkInTime = StayDateManager.getInstance().getCheckInDate();
        Date checkOutTime = StayDateManager.getInstance().getCheckOutDate();
        String checkIn = "", checkOut = "";
        // Dates are sent only when both check-in and check-out are known; if either is missing,
        // both are sent as empty strings.
        if (checkInTime != null && checkOutTime != null) {
            checkIn = DateFormatUtil.format(checkInTime, formatPattern);
            checkOut = DateFormatUtil.format(checkOutTime, formatPattern);
        }
        UnitPriceRequester.requestUnitPrices(activity, new ArrayList<>(unitIds), checkIn, checkOut, new NetCallback() {

            @Override
            public void onNetSuccess(Object response, Object org) {
                updatePrices((UnitPricesResponse.UnitPricesContent) response, org);
            }

            void updatePrices(UnitPricesResponse.UnitPricesContent content, Object org) {
                // A null or empty price list leaves the listings and adapter unchanged.
                if (content == null || content.items == null || content.items.size() <= 0) {
                    return;
                }
                // Each returned price is matched against every listing by comparing unitId with
                // houseId; only prices above zero overwrite finalPrice, for example a returned 0
                // keeps the listing's existing price.
                for (int i = 0; i < content.items.size(); i++) {
                    UnitPriceModel model = content.items.get(i);
                    for (int j = 0; j < houses.size(); j++) {
                        if (houses.get(j).unitId == model.houseId && model.finalPrice > 0) {
                            houses.get(j).finalPrice = model.finalPrice;
                        }
                    }
                }
                // The whole adapter is refreshed once after all matches, since any number of rows
                // may have changed.
                houseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNetError(TJError error, Object org) {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The route URI carries the unit id as its id query value; the same position is then used
        // for both tracking calls.
        RouterNavigator.routeUri(activity, Uri.parse("syvero://unitdetail?id=" + houses.get(position).unitId));
        trackClick("小图房源", "4", source, "" + houses.get(position).unitId);
        HouseClickTracker.trackHouseClick(rootView, source, houses.get(position).unitId, houses.get(position).unitName, houses.get(position).finalPrice, position, true);
    }
}
