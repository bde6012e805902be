/*
 * Lets the user search addresses inside the current city and send a chosen point back to the
 * calling activity. onCreate reads the city name and a HousePosition model from the hosting
 * activity's intent extras. initViews creates the map SDK's SuggestionSearch and registers this
 * fragment as its result listener, so requestSuggestion only works after initViews has run.
 * Results arrive in onGetSuggestionResult and are turned into MapSuggestion entries for the view
 * holder. returnResult finishes the activity with the chosen coordinates, address text and uid,
 * and onDestroy releases the search object.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.syvero.house.publish.post.v.holder.HouseAddressSearchViewHolder;
import com.syvero.libs.view.base.StatusFragment;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.ArrayList;
import java.util.List;

import unnamed.HouseAddressSearchContract;
import unnamed.HouseAddressSearchPresenter;

/**
 * 房间地址检索
 */
public class HouseAddressSearchFragment extends
        StatusFragment<HouseAddressSearchViewHolder, HousePosition> implements HouseAddressSearchContract.View, OnGetSuggestionResultListener {

    /**
     * City node name ,for example 北京, 上海 ...
     */
    private String cityName;
    private SuggestionSearch suggestionSearch;
    private HouseAddressSearchContract.Presenter presenter;

    public static HouseAddressSearchFragment create() {
        return new HouseAddressSearchFragment();
    }

    public void setPresenter(HouseAddressSearchContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new HouseAddressSearchPresenter(this));
        Bundle bundle = getActivity().getIntent().getExtras();
        // A missing extra gives an empty city name rather than null, so option.city never receives
        // null.
        this.cityName = bundle.getString("CUR_CITY_NODE_NAME", "");
        // This model is what loadData later passes to showData.
        this.model = (HousePosition) bundle.getSerializable("MODEL_SUCCESS");
    }

    @Override
    public void loadData() {
        showData(model);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        viewHolder = new HouseAddressSearchViewHolder(this);
        return viewHolder.getContentView();
    }

    @Override
    public void initViews() {
        super.initViews();
        suggestionSearch = SuggestionSearch.newInstance();
        // 百度地图sug建议搜索初始化
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }

    public void requestSuggestion(String keyword) {
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.city(cityName);
        // Limits the suggestions to cityName; with an empty city name the city filter has nothing
        // to match.
        option.citylimit(true);
        option.keyword(keyword);
        suggestionSearch.requestSuggestion(option);
    }

    public void returnResult(LatLng mapLatLng, String result, String uid) {
        //把数据传回
        Intent intent = new Intent();
        Bundle mapSearchLocationBundle = new Bundle();
        // The caller reads these three keys from the result intent; the coordinate is stored as a
        // Parcelable LatLng.
        mapSearchLocationBundle.putParcelable("RESULT_BUNDLE", mapLatLng);
        mapSearchLocationBundle.putString("RESULT_BUNDLE_ADDRESS", result);
        mapSearchLocationBundle.putString("RESULT_BUNDLE_UID", uid);
        intent.putExtras(mapSearchLocationBundle);
        // RESULT_OK is set before finish so the caller's onActivityResult sees the data.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // suggestionSearch is only created in initViews, so it stays null if the views were never
        // set up.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result or a null list still calls the holder with null, so the list can be
        // cleared or shown as empty.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            viewHolder.showSuggestions(null);
        } else {
            List<MapSuggestion> mapSuggestions = new ArrayList<>();
            for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionResult.getAllSuggestions()) {
                // Suggestions without coordinates are dropped. For example, 5 suggestions where 2
                // lack pt produce a list of 3.
                if (suggestionInfo.pt != null) {//经纬度存在的地址
                    LatLng latLng = new LatLng(suggestionInfo.pt.latitude, suggestionInfo.pt.longitude);
                    mapSuggestions.add(new MapSuggestion(latLng, suggestionInfo.key, suggestionInfo.uid));
                }
            }
            viewHolder.showSuggestions(mapSuggestions);
        }
    }



}
