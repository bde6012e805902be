/*
 * Shows the room types of the first group in the loaded list, plus a room height picker, each
 * preselected from the search filter. Picks are only held in two fields while the user browses.
 * The confirm button hands each non-null pick to the update listener and then asks it to finish,
 * so nothing reaches the filter before that press.
 */
package com.raltalia.android.shortrent.pages.search.roomtype.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomHeightType;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.RoomTypeListResponse;
import com.raltalia.android.shortrent.beans.RoomTypeResponse;
import com.raltalia.android.shortrent.pages.rooms.common.RoomTypeFilterContentView;
import com.raltalia.android.shortrent.pages.search.roomtype.activity.RoomTypeActivity;
import com.raltalia.common.fragment.BaseFragment;

/**
 * The creating code passes the response and then calls setSearchFilter; both are kept in the
 * arguments too, so a fragment that the system recreates through the no-argument constructor
 * reads them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class ApartmentFragment extends BaseFragment implements View.OnClickListener {

	protected ViewGroup containerView;
	private RoomTypeFilterContentView roomTypeContentView;
	private Button btnRoomType;
	private RoomSearchFilter searchFilter;
	private RoomTypeResponse roomTypeResponse;
	private RoomTypeInfo mRoomTypeInfo;
	private RoomHeightType mRoomHeightType;
	private RoomTypeFilterContentView roomHeightTypeContentView;
	private RoomTypeActivity.UpdateRoomTypeListener UpdateListener;

	public ApartmentFragment(RoomTypeListResponse roomTypeListResponse) {
		// Only element 0 of the values array is used, so the list must hold at least one group.
		roomTypeResponse = roomTypeListResponse.getValues()[0];
		Bundle args = new Bundle();
		args.putSerializable("roomTypeResponse", roomTypeResponse);
		setArguments(args);
	}

	public ApartmentFragment() {
	}

	public void setSearchFilter(RoomSearchFilter roomSearchFilter) {
		this.searchFilter = roomSearchFilter;
		// Must follow the constructor that takes a response, because that constructor creates the
		// arguments bundle this method writes into.
		getArguments().putSerializable("searchFilter", roomSearchFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the fields set through the constructor and setSearchFilter with the values
		// stored in the arguments.
		roomTypeResponse = (RoomTypeResponse) getArguments().getSerializable("roomTypeResponse");
		searchFilter = (RoomSearchFilter) getArguments().getSerializable("searchFilter");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(R.layout.roomtype_fragment, null, false);
		roomTypeContentView = (RoomTypeFilterContentView) containerView.findViewById(R.id.layout_roomtype);
		roomHeightTypeContentView = (RoomTypeFilterContentView) containerView.findViewById(R.id.layout_roomtype_height);
		btnRoomType = (Button) containerView.findViewById(R.id.btn_roomtype);
		// The filter's current room type and height set the initial selection in each view.
		roomTypeContentView.initWithSelectedRoomType(roomTypeResponse.getSubvalues(), 0, searchFilter.getRoomTypeInfo());
		roomHeightTypeContentView.initWithSelectedRoomHeightType(searchFilter.getRoomHeightType());
		initListener();
		initHeightListener();
		btnRoomType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the button does nothing. With one, only picks made on this
				// screen are reported, so a view the user never touched leaves the filter's
				// existing value in place.
				if (getUpdateListener() != null) {
					if (mRoomTypeInfo != null) {
						getUpdateListener().onFilterRoomTypeChanged(mRoomTypeInfo);
					}
					if (mRoomHeightType != null) {
						getUpdateListener().onFilterRoomTypeChanged(mRoomHeightType);
					}
					getUpdateListener().onFinishRoomType();
				}
			}
		});
		return containerView;
	}

	@Override
	public void onClick(View v) {

	}
	public void updateRoomHeigtType(){
		// Reloads the height view from the filter's current height type and attaches the height
		// listener again.
		roomHeightTypeContentView.initWithSelectedRoomHeightType(searchFilter.getRoomHeightType());
		initHeightListener();
	}
	private void initListener() {
		roomTypeContentView.setRoomTypeListener(new RoomTypeFilterContentView.RoomTypeFilterContentViewListener() {

			@Override
			public void onSelectRoomType(RoomTypeInfo newRoomTypeInfo) {
				// The room type view only reports type picks, so its height callback is left
				// empty; the height view below mirrors this the other way round.
				mRoomTypeInfo = newRoomTypeInfo;
			}

			@Override
			public void onSelectRoomHeightType(RoomHeightType newRoomHeightType) {

			}
		});
	}

	private void initHeightListener() {
		roomHeightTypeContentView.setRoomTypeListener(new RoomTypeFilterContentView.RoomTypeFilterContentViewListener() {

			@Override
			public void onSelectRoomType(RoomTypeInfo newRoomTypeInfo) {

			}

			@Override
			public void onSelectRoomHeightType(RoomHeightType newRoomHeightType) {

				// Keeps only the latest pick, so a later choice replaces an earlier one before
				// confirm.
				mRoomHeightType = newRoomHeightType;
			}
		});
	}

	public RoomTypeActivity.UpdateRoomTypeListener getUpdateListener() {
		return UpdateListener;
	}

	public void setUpdateListener(RoomTypeActivity.UpdateRoomTypeListener updateListener) {
		this.UpdateListener = updateListener;
	}
}
