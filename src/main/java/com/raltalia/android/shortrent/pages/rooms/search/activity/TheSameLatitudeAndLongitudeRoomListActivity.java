/*
 * Shows every room of the "roomList" extra in a list built in code, with no layout file, one
 * MapRoomListAdapter card each. The same list feeds the adapter and the click handler, so a tapped
 * position indexes it directly. The tap sends only the room id on to the detail screen.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.search.view.MapRoomListAdapter;
import com.raltalia.common.activitys.BaseActivity;

import java.util.ArrayList;

/**
 * The rooms that share one point of the map (a marker that stands for several rooms): the
 * "roomList" extra, one map card each, titled with their address; a tap opens the room.
 */
public class TheSameLatitudeAndLongitudeRoomListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    private ArrayList<RoomSimpleInfo> roomList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomList = (ArrayList<RoomSimpleInfo>) getIntent().getSerializableExtra("roomList");
        // A missing extra becomes an empty list, so the adapter and the click handler never see
        // null; the screen then shows no rows and keeps its default title.
        if (roomList == null) {
            roomList = new ArrayList<RoomSimpleInfo>();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new MapRoomListAdapter(this, roomList));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setNavigationBarView(R.layout.com_title);
        // The rooms share one point, so the first room's address stands for all of them; an empty
        // list leaves the title unset.
        if (!roomList.isEmpty()) {
            setNavigationTitle(roomList.get(0).getDisplayAddress());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RoomDetailActivity.class);
        // Position is used as an index into roomList, the same list the adapter was built on.
        intent.putExtra("room_id", roomList.get(position).getRoomId());
        startActivity(intent);
    }
}
