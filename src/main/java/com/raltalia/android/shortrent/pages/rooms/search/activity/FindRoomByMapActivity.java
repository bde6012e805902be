package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.pages.rooms.search.data.SearchRoomListModel;
import com.raltalia.common.activitys.BaseActivity;

/**
 * The rooms of the search on a map (the map button of the room list): FindRoomByMapFragment with
 * its own filter header, under a bar whose title is the landmark of the search; tapping it opens
 * the location picker, whose result (request code 4) goes back to the fragment.
 */
public class FindRoomByMapActivity extends BaseActivity implements View.OnClickListener {

    private FindRoomByMapFragment mapFragment;
    private TextView tvMapMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String cityPinyin = intent.getStringExtra("cityPinyin");
        String cityId = intent.getStringExtra("cityId");
        String fromWhere = intent.getStringExtra("fromWhere");
        setNavigationBarView(R.layout.com_title);
        tvMapMark = (TextView) findViewById(R.id.tv_navigation_title);
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        if (!TextUtils.isEmpty(cityPinyin)) {
            filter.setCityPinyin(cityPinyin);
        }
        tvMapMark.setText(TextUtils.isEmpty(filter.getKeyword()) ? "搜索地标位置" : filter.getKeyword());
        tvMapMark.setOnClickListener(this);

        mapFragment = new FindRoomByMapFragment(null);
        mapFragment.initModel(new SearchRoomListModel(filter, "FindRoomByMapActivity"), cityId,
                fromWhere == null ? "" : fromWhere, tvMapMark);
        showFragment(mapFragment);
    }

    @Override
    public void onClick(View v) {
        if (v == tvMapMark) {
            mapFragment.doFilterMoreChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the fragment starts its screens through this activity, so their results come here
        mapFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mapFragment != null) {
            mapFragment.removeUpdateRoomListFilterManagerListener();
        }
        super.onDestroy();
    }
}
