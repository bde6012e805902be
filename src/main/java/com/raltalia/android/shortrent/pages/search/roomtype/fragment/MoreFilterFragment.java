/*
 * Builds the more-filters form for a search filter: a guest count slider, bed count choices,
 * facilities, and two booking-mode checkboxes, one of them hidden. Slider, bed count and
 * booking-mode changes are written into the filter at once. Selected facilities are read from
 * their view and stored only when confirm is pressed, which then returns the filter to the host
 * activity as the "filter" extra with RESULT_OK and finishes it. setSearchFilter must be called
 * before the view is created, because onCreateView reads the filter straight away.
 */
package com.raltalia.android.shortrent.pages.search.roomtype.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.BedNumType;
import com.raltalia.android.shortrent.beans.RoomFacilityInfo;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.more.view.PeiTaoDeviceFilterView;
import com.raltalia.android.shortrent.pages.rooms.common.MoreFilterContentView;
import com.raltalia.android.shortrent.pages.search.roomtype.activity.RoomTypeActivity;
import com.raltalia.android.shortrent.seekbar.PeopleBarTitle;
import com.raltalia.android.shortrent.seekbar.PeopleSeekBar;
import com.raltalia.common.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 
 * 更多筛选界面的Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class MoreFilterFragment extends BaseFragment implements View.OnClickListener {

	protected ViewGroup containerView;
	private RoomSearchFilter searchFilter;
	private MoreFilterContentView bednumContentView;
	private PeiTaoDeviceFilterView peiTaoDeviceView;
	private PeopleSeekBar peopleSeekBar;
	private PeopleBarTitle peopleBarTitle;
	private LinearLayout llExpressBook;  // 快捷预订
	private LinearLayout llRealBook; // 实景订房 
	private CheckBox cbExpressBook;
	private CheckBox cbRealBook;
	private Button btnFilterOk;

	private RoomTypeActivity.UpdateRoomTypeListener UpdateListener;

	public MoreFilterFragment() {

	}

	public void setSearchFilter(RoomSearchFilter roomSearchFilter) {
		this.searchFilter = roomSearchFilter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		containerView = (ViewGroup) inflater.inflate(R.layout.search_more_filter_page, null, false);
		peopleBarTitle = (PeopleBarTitle) containerView.findViewById(R.id.people_rangebar_title);
		peopleSeekBar = (PeopleSeekBar) containerView.findViewById(R.id.my_live_seek_bar1);
		// A positive guest count maps to thumb index count minus one, so 3 guests gives index 2;
		// zero or less maps to index 0.
		peopleSeekBar.setTumbIndex(searchFilter.getGuestNum() > 0 ? searchFilter.getGuestNum() - 1 : 0);
		peopleBarTitle.updatePriceTitleColor(searchFilter.getGuestNum() > 0 ? searchFilter.getGuestNum() - 1 : 0);
		peopleSeekBar.setOnRangeBarChangeListener(new PeopleSeekBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(PeopleSeekBar rangeBar, int leftThumbIndex) {
				// Stores the thumb index exactly as reported, and passes index minus one to the
				// title colouring.
				searchFilter.setGuestNum(leftThumbIndex);
				peopleBarTitle.updatePriceTitleColor(leftThumbIndex - 1);
			}
		});
		bednumContentView = (MoreFilterContentView) containerView.findViewById(R.id.layout_bednum);
		peiTaoDeviceView = (PeiTaoDeviceFilterView) containerView.findViewById(R.id.pei_tao_device_view);
		llExpressBook = (LinearLayout) containerView.findViewById(R.id.ll_search_filter_express_book);
		llRealBook = (LinearLayout) containerView.findViewById(R.id.ll_search_filter_real_book);
		cbExpressBook = (CheckBox) containerView.findViewById(R.id.cb_search_filter_express_book);
		cbRealBook = (CheckBox) containerView.findViewById(R.id.cb_search_filter_real_book);
		btnFilterOk = (Button) containerView.findViewById(R.id.btn_search_filter_ok);

		bednumContentView.initWithSelectedBedNumType(searchFilter.getBedNumType());
		
		//hardcode实景订房隐藏
		llRealBook.setVisibility(View.GONE);
		
		initFacilies();

		// Both checkboxes are drawn from the filter's flags before their click listeners are
		// attached.
		updateUIExpressBook();
		updateUIRealBook();

		// Each row and its checkbox share one handler, so tapping either one toggles the same
		// flag.
		llExpressBook.setOnClickListener(this);
		cbExpressBook.setOnClickListener(this);
		llRealBook.setOnClickListener(this);
		cbRealBook.setOnClickListener(this);
		btnFilterOk.setOnClickListener(this);
		initListener();
		return containerView;
	}
	

	public void resetFilter() {
		// Resets the filter, then redraws the slider, bed count, facilities and both checkboxes
		// from it; the host activity's clear button calls this.
		searchFilter.reset();
		peopleSeekBar.setTumbIndex(searchFilter.getGuestNum() > 0 ? searchFilter.getGuestNum() - 1 : 0);
		bednumContentView.initWithSelectedBedNumType(searchFilter.getBedNumType());
		peiTaoDeviceView.removeAllFacility();
		updateUIExpressBook();
		updateUIRealBook();
	}

	@Override
	public void onClick(View v) {
		if (v == llExpressBook || v == cbExpressBook) {
			changeExpressBookAction();
		} else if (v == llRealBook || v == cbRealBook) {
			changeRealBookAction();
		} else if (v == btnFilterOk) {
			doneAction();
		}
	}

	private void initListener() {
		bednumContentView.setBedNumTypeListener(new MoreFilterContentView.BedNumTypeFilterContentViewListener() {

			@Override
			public void onSelectBedNumType(BedNumType newBedNumType) {
				searchFilter.setBedNumType(newBedNumType);
			}
		});
	}

	private void initFacilies() {
		// When the filter has no facilities, the facility view is left as inflated; otherwise it
		// gets a new list holding the filter's entries.
		if (searchFilter.getFacilities() != null) {
			ArrayList<RoomFacilityInfo> selectedFacilities = new ArrayList<RoomFacilityInfo>();
			selectedFacilities.addAll(searchFilter.getFacilities());

			if (selectedFacilities != null) {
				peiTaoDeviceView.initWithFacilities(selectedFacilities);
			} else {
				peiTaoDeviceView.initWithFacilities(null);
			}
		}
	}

	public RoomTypeActivity.UpdateRoomTypeListener getUpdateListener() {
		return UpdateListener;
	}

	public void setUpdateListener(RoomTypeActivity.UpdateRoomTypeListener updateListener) {
		this.UpdateListener = updateListener;
	}

	private void changeExpressBookAction() {
		// Keeps the two booking flags opposite after a toggle: express false becomes true with
		// real-room false, and express true becomes false with real-room true.
		searchFilter.setExpressBook(!searchFilter.isExpressBook());
		searchFilter.setRealRoom(!searchFilter.isExpressBook());
		updateUIExpressBook();
		updateUIRealBook();

	}

	private void changeRealBookAction() {
		// Same rule with the roles swapped, so after any tap exactly one of the two flags is set.
		searchFilter.setRealRoom(!searchFilter.isRealRoom());
		searchFilter.setExpressBook(!searchFilter.isRealRoom());
		updateUIExpressBook();
		updateUIRealBook();

	}

	private void updateUIExpressBook() {
		cbExpressBook.setChecked(searchFilter.isExpressBook());
		if (searchFilter.isExpressBook()) {
			// Both the checked state and the right-hand drawable follow the flag, so the icon
			// changes along with it.
			cbExpressBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_by_list, 0);
		} else {
			cbExpressBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_list, 0);
		}
	}

	private void updateUIRealBook() {
		cbRealBook.setChecked(searchFilter.isRealRoom());
		if (searchFilter.isRealRoom()) {
			cbRealBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_by_list, 0);
		} else {
			cbRealBook.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_checked_list, 0);
		}
	}

	private void doneAction() {
		// Facilities are the only choice written at confirm time; the other choices were stored as
		// the user made them.
		ArrayList<RoomFacilityInfo> infoList = peiTaoDeviceView.getSelectedFacilities();
		searchFilter.setFacilities(infoList);
		Intent data = new Intent();
		data.putExtra("filter", searchFilter);

		// Goes through the host activity, so this fragment must be attached when confirm is
		// pressed.
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}
}
