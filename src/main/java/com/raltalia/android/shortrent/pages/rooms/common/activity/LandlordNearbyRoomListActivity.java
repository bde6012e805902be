/*
 * Shows a list of similar rooms near a given room under the shared title bar. The room id comes
 * from the launching intent, and both the fragment and its model are created lazily, once per
 * activity instance, before onCreate shows the fragment.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.rooms.common.data.LandlordNearbyRoomListModel;
import com.raltalia.common.activitys.BaseActivity;

public class LandlordNearbyRoomListActivity extends BaseActivity {
    private LandlordNearbyRoomListFragment listFragment;
    private LandlordNearbyRoomListModel roomListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("附近同类房源");

        showFragment(getListFragment());
    }

    public LandlordNearbyRoomListFragment getListFragment() {
        if (listFragment == null) {
            listFragment = new LandlordNearbyRoomListFragment();
            listFragment.initWithModel(getRoomListModel());
            // The fragment receives every intent extra as its arguments, not only the room id
            // already given to the model.
            listFragment.setArguments(getIntent().getExtras());
        }
        return listFragment;
    }

    public LandlordNearbyRoomListModel getRoomListModel() {
        if (roomListModel == null) {
            // If the intent has no "roomId" extra, the model is built with -1.
            long roomId = getIntent().getLongExtra("roomId", -1);
            roomListModel = new LandlordNearbyRoomListModel(roomId);
        }
        return roomListModel;
    }
}
