/*
 * Shows a room-type picker built from the second entry of a room type list response and reports
 * what the user picks. The constructor takes that entry and setSearchFilter supplies the current
 * filter. onCreateView then fills a room type view from the entry's subvalues and a hidden height
 * view from the filter. Taps in the two views are stored in two fields by the listeners set in
 * initListener and initHeightListener, and the confirm button forwards whichever are set to the
 * update listener before telling it the step is finished.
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
 * The constructor takes an argument, so the lint check asking fragments for a no-argument
 * constructor is suppressed. The creating code must pass the response and then call
 * setSearchFilter; both are kept in the arguments too, so a fragment that the system recreates
 * through the no-argument constructor reads them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class SingleBedFragment extends BaseFragment implements View.OnClickListener{

	protected ViewGroup containerView;
	
	private RoomSearchFilter searchFilter;
	private RoomTypeFilterContentView roomTypeContentView;
	private Button btnRoomType;
	private RoomTypeFilterContentView roomHeightTypeContentView;
	
	/**
	 * Latest picks from the two views; each stays null until the user taps something, so the
	 * confirm button sends only what was chosen.
	 */
	private RoomTypeInfo mRoomTypeInfo;
	private RoomHeightType mRoomHeightType;
	
	private RoomTypeActivity.UpdateRoomTypeListener UpdateListener;
	private RoomTypeResponse roomTypeResponse ;
	
	public SingleBedFragment(RoomTypeListResponse listResponse){
		// Takes index 1, so the response must hold at least two values or this throws
		// ArrayIndexOutOfBoundsException.
		this.roomTypeResponse = listResponse.getValues()[1];
		Bundle args = new Bundle();
		args.putSerializable("roomTypeResponse", roomTypeResponse);
		setArguments(args);
	}

	public SingleBedFragment(){
	}
	
	public void setSearchFilter(RoomSearchFilter searchFilter){
		this.searchFilter = searchFilter;
		// Writes into the bundle made by the argument constructor, so call this after constructing
		// with a response and before the view is created.
		getArguments().putSerializable("searchFilter", searchFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores both values from the arguments; if setSearchFilter was never called,
		// searchFilter is null here and onCreateView throws when it reads it.
		roomTypeResponse = (RoomTypeResponse) getArguments().getSerializable("roomTypeResponse");
		searchFilter = (RoomSearchFilter) getArguments().getSerializable("searchFilter");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; the fragment manager adds the returned view
		// itself.
		containerView = (ViewGroup) inflater.inflate(R.layout.roomtype_singlebed_fragment, null,false);
		roomTypeContentView = (RoomTypeFilterContentView)containerView.findViewById(R.id.layout_roomtype);
		btnRoomType = (Button)containerView.findViewById(R.id.btn_roomtype);
		roomHeightTypeContentView = (RoomTypeFilterContentView)containerView.findViewById(R.id.layout_roomtype_height);
		// The filter's current room type is passed in as the preselected entry.
		roomTypeContentView.initWithSelectedRoomType(roomTypeResponse.getSubvalues(), -1, searchFilter.getRoomTypeInfo());
		roomHeightTypeContentView.initWithSelectedRoomHeightType(searchFilter.getRoomHeightType());
		// The height view is filled from the filter but kept hidden; updateRoomHeigtType refreshes
		// it later.
		roomHeightTypeContentView.setVisibility(View.GONE);
		
		initListener();
		initHeightListener();
		
		btnRoomType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: if only a room type was tapped, the listener gets one
				// onFilterRoomTypeChanged call with it and then onFinishRoomType; with no listener
				// set, the tap does nothing.
				if(getUpdateListener()!=null){
					if(mRoomTypeInfo!=null){
						getUpdateListener().onFilterRoomTypeChanged(mRoomTypeInfo);
					}
					if(mRoomHeightType!=null){
						getUpdateListener().onFilterRoomTypeChanged(mRoomHeightType);
					}
					getUpdateListener().onFinishRoomType();
				}
			}
		});
		
		
		return containerView ;
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Usable only after onCreateView, which finds the height view; it reloads the filter's current
	 * height type and registers the height listener again so picks keep landing in
	 * mRoomHeightType.
	 */
	public void updateRoomHeigtType() {
		roomHeightTypeContentView.initWithSelectedRoomHeightType(searchFilter.getRoomHeightType());
		initHeightListener();
	}

	private void initListener() {
        roomTypeContentView.setRoomTypeListener(new RoomTypeFilterContentView.RoomTypeFilterContentViewListener(){

            @Override
            public void onSelectRoomType(RoomTypeInfo roomType) {
                // Overwrites any earlier pick, so only the last tap is reported.
                mRoomTypeInfo = roomType;
            }

            @Override
            public void onSelectRoomHeightType(RoomHeightType newRoomHeightType) {
                
            }
        });
    
	}
	
	private void initHeightListener() {
	    roomHeightTypeContentView.setRoomTypeListener(new RoomTypeFilterContentView.RoomTypeFilterContentViewListener() {
            
            @Override
            public void onSelectRoomType(RoomTypeInfo roomType) {
                
            }
            
            @Override
            public void onSelectRoomHeightType(RoomHeightType newRoomHeightType) {
                mRoomHeightType = newRoomHeightType;
            }
        });
    
	 }

	public RoomTypeActivity.UpdateRoomTypeListener getUpdateListener() {
		return UpdateListener;
	}

	/**
	 * Must be set before the confirm tap for any pick to be sent.
	 */
	public void setUpdateListener(RoomTypeActivity.UpdateRoomTypeListener updateListener) {
		UpdateListener = updateListener;
	}
	
}
