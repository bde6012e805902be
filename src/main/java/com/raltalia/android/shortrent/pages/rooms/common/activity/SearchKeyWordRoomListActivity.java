package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.data.SearchKeyWordRoomListModel;
import com.raltalia.common.activitys.BaseActivity;

/**
 * The rooms found for a search word in a city (IntentUtils.showSearchKeyWordRoomListActivity: the
 * word in the extra "title", the city id in "cityId"); the word is the screen's title.
 */
public class SearchKeyWordRoomListActivity extends BaseActivity {

    private SearchKeyWordRoomListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationBarView(R.layout.com_title);
        setNavigationTitle(getIntent().getStringExtra("title"));

        showFragment(getListFragment());
    }

    public SearchKeyWordRoomListFragment getListFragment() {
        if (listFragment == null) {
            listFragment = new SearchKeyWordRoomListFragment();
            listFragment.initWithModel(new SearchKeyWordRoomListModel(getIntent().getStringExtra("title"),
                    getIntent().getStringExtra("cityId")));
        }
        return listFragment;
    }
}
