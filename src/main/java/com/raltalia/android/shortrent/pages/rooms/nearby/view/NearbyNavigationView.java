/*
 * A header bar for the nearby rooms screen. It shows the total room count, a filter button, and a
 * two-way switch between list and map modes. Clicks are turned into calls on Runnable callbacks
 * that the host sets. The view itself only updates the switch's look, starting in list mode.
 */
package com.raltalia.android.shortrent.pages.rooms.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class NearbyNavigationView extends LinearLayout implements View.OnClickListener {

	private TextView tvRoomTotalNum;
	private Button btnFilter;
	private RadioButton rbRoomList;
	private RadioButton rbMap;

	/**
	 * These three callbacks are all null until the host sets them. A click whose callback is null
	 * does nothing at all, not even change the switch.
	 */
	private Runnable filterActionCallback;
	private Runnable showListActionCallback;
	private Runnable showMapActionCallback;

	public NearbyNavigationView(Context context) {
		super(context);
		initView();
	}

	public NearbyNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout is inflated into this view, with this view as root, before any child is
		// looked up.
		inflater.inflate(R.layout.layout_near_by_room_resource_title, this, true);
		tvRoomTotalNum = (TextView) findViewById(R.id.tv_room_total_num);
		btnFilter = (Button) findViewById(R.id.btn_filter);
		btnFilter.setOnClickListener(this);
		rbRoomList = (RadioButton) findViewById(R.id.rb_list_mode);
		rbRoomList.setOnClickListener(this);
		rbRoomList.setChecked(true);
		// The selected mode's button is disabled, so tapping it again fires no click and no
		// repeated callback.
		rbRoomList.setEnabled(false);
		rbRoomList.setTextColor(getResources().getColor(R.color.near_room_list_title_color));
		rbRoomList.setBackgroundResource(R.drawable.nearby_tab_l_hl);
		rbMap = (RadioButton) findViewById(R.id.rb_map_mode);
		rbMap.setOnClickListener(this);
	}

	/**
	 * 更新房源数量
	 */
	public void updateRoomTotalNum(int num) {
		// Zero or a negative count hides the label with INVISIBLE, which keeps its space in the
		// bar. Otherwise 35 shows as "共35套".
		if (num <= 0) {
			tvRoomTotalNum.setVisibility(View.INVISIBLE);
		} else {
			tvRoomTotalNum.setVisibility(View.VISIBLE);
			tvRoomTotalNum.setText(String.format("共%d套", num));
		}
	}

	public Runnable getFilterActionCallback() {
		return filterActionCallback;
	}

	public void setFilterActionCallback(Runnable filterActionCallback) {
		this.filterActionCallback = filterActionCallback;
	}

	public Runnable getShowListActionCallback() {
		return showListActionCallback;
	}

	public void setShowListActionCallback(Runnable showListActionCallback) {
		this.showListActionCallback = showListActionCallback;
	}

	public Runnable getShowMapActionCallback() {
		return showMapActionCallback;
	}

	public void setShowMapActionCallback(Runnable showMapActionCallback) {
		this.showMapActionCallback = showMapActionCallback;
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields set in initView.
		if (v == btnFilter && filterActionCallback != null) {
			filterActionCallback.run();
		} else if (v == rbRoomList && showListActionCallback != null) {
			// Switching to list mode highlights the list button and locks it, and re-enables the
			// map button with its normal colours. The visual state is set before the callback
			// runs.
			rbRoomList.setChecked(true);
			rbRoomList.setEnabled(false);
			rbRoomList.setTextColor(getResources().getColor(R.color.near_room_list_title_color));
			rbRoomList.setBackgroundResource(R.drawable.nearby_tab_l_hl);
			rbMap.setChecked(false);
			rbMap.setEnabled(true);
			rbMap.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbMap.setBackgroundResource(R.drawable.nearby_tab_r);
			showListActionCallback.run();
		} else if (v == rbMap && showMapActionCallback != null) {
			// This mirrors the list case: the map button is highlighted and locked, and the list
			// button becomes clickable again.
			rbMap.setChecked(true);
			rbMap.setEnabled(false);
			rbMap.setTextColor(getResources().getColor(R.color.near_room_list_title_color));
			rbMap.setBackgroundResource(R.drawable.nearby_tab_r_hl);
			rbRoomList.setChecked(false);
			rbRoomList.setEnabled(true);
			rbRoomList.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbRoomList.setBackgroundResource(R.drawable.nearby_tab_l);
			showMapActionCallback.run();
		}
	}
}
