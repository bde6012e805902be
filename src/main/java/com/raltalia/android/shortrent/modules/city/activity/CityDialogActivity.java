/*
 * Shows a city picker list and returns the user's choice to the caller as an activity result.
 * onCreate binds the list view, then reads the hot-city and grouped-city lists from the launching
 * Intent, then builds one SCityNewListAdapter over them, so that order matters: the adapter needs
 * both the view and the extras. Each of the two listeners puts its answer into a result Intent,
 * sets RESULT_OK and finishes the activity.
 */
package com.raltalia.android.shortrent.modules.city.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.city.SValidCityItem;
import com.raltalia.android.shortrent.modules.city.adapter.SCityNewListAdapter;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.views.CustomListView;

import java.util.ArrayList;

public class CityDialogActivity extends BaseActivity {

    private ArrayList<SValidCityItem> hotCitys;
    private ArrayList<ArrayList<SValidCityItem>> simpleCity;
    private CustomListView listView;
    private SCityNewListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_city_popup_view_new);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("城市");
        configView();
        configExtras();
        initView();
    }

    private void configExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are cast unchecked; if the Intent lacks them the fields stay null and
            // reach the adapter as null.
            hotCitys = (ArrayList<SValidCityItem>) intent.getSerializableExtra("hotCitys");
            simpleCity = (ArrayList<ArrayList<SValidCityItem>>) intent.getSerializableExtra("simpleCity");
        }
    }

    private void configView() {
        listView = (CustomListView) findViewById(R.id.subListView);
    }

    private void initView() {
        if (null == listAdapter) {
            OnCityGridItemClickListener listener = new CityGridItemClickListener();
            OnCityItemClickListener cityItemClickListener = new CityItemClickListener();
            listAdapter = new SCityNewListAdapter(this, hotCitys, simpleCity, listener, cityItemClickListener);
        }
        listView.setAdapter(listAdapter);
    }

    class CityGridItemClickListener implements OnCityGridItemClickListener {

        @Override
        public void onCityGridItemClick(int position) {
            // A hot-grid tap returns only its index under "position", not the city, so the caller
            // maps it back to its own list; with no hot cities the tap is ignored and the activity
            // stays open.
            if (hotCitys != null) {
                Intent data = new Intent();
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }

    class CityItemClickListener implements OnCityItemClickListener {

        @Override
        public void onCityItemClick(SValidCityItem cityItem) {
            Intent data = new Intent();
            data.putExtra("cityItem", cityItem);
            setResult(RESULT_OK, data);
            finish();
        }

		@Override
		public void onRecommendCityItemClick(RecommendItem cityItem) {
			 // Recommended items go back under the same "cityItem" key as plain cities, so the
			 // caller must check which type it receives.
			 Intent data = new Intent();
	            data.putExtra("cityItem", cityItem);
	            setResult(RESULT_OK, data);
	            finish();
		}

    }

}
