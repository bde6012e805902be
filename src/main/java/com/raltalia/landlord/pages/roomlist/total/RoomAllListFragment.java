/*
 * Shows rooms in a RefreshListView that has both pull-to-refresh and pull-to-load turned off,
 * backed by a RoomAllListAdapter. A tap opens RoomDetailActivity with the room at the tapped
 * position. That room is read from the static roomListModel held by OnLineRoomListFragment, so
 * taps do nothing until that model exists.
 */
package com.raltalia.landlord.pages.roomlist.total;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.room.detail.RoomDetailActivity;
import com.raltalia.landlord.pages.roomlist.OnLineRoomListFragment;
import com.raltalia.landlord.pages.roomlist.data.RoomListViewItem;
import com.raltalia.landlord.pages.roomlist.total.data.RoomAllListAdapter;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class RoomAllListFragment extends Fragment implements RefreshListView.OnItemClickListener {

	private ViewGroup containerView;
	private RefreshListView listView;
	private RoomAllListAdapter roomListAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		roomListAdapter = new RoomAllListAdapter(getActivity());
		// With a null root, the root attributes of the layout are not resolved against a parent;
		// the fragment returns the view for its host to attach.
		containerView = (ViewGroup) inflater.inflate(
				R.layout.room_all_list_fragment_zs, null, false);
		listView = (RefreshListView) containerView
				.findViewById(R.id.lv_pull_refresh);
		// With both pull actions off, the list shows only what the adapter holds.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(roomListAdapter);
		return containerView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap does nothing unless the shared model has been created.
		if (position >= 0 && OnLineRoomListFragment.roomListModel != null ) {
			// The adapter item only decides whether to go on; the room sent comes from the model's
			// list at the same position, so both lists must be in the same order.
			RoomListViewItem searchRoomListViewItem = (RoomListViewItem) roomListAdapter
					.getItem(position);

			if (searchRoomListViewItem != null) {
				Intent intent = new Intent(getActivity(),
						RoomDetailActivity.class);
				// The room is cast to Serializable because putExtra needs it in that form.
				intent.putExtra("room_detail",
						(Serializable) OnLineRoomListFragment.roomListModel.getRooms().get(position));
				intent.putExtra("room_index", position);	
				getActivity().startActivity(intent);
			}
		}
	}
}
