/*
 * Shows twelve toggle checkboxes for filtering by facility and keeps the chosen RoomFacilityInfo
 * entries in selectedFacilities. updateUI labels each box by position from
 * RoomFacilityInfo.getAllFilterFacilities and styles it as checked when its English name is in the
 * list. A click toggles the facility at the box's tag minus one, and the clear button empties the
 * list, after which both redraw. Callers seed the list with initWithFacilities and read it back
 * with getSelectedFacilities.
 */
package com.raltalia.android.shortrent.modules.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomFacilityInfo;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PeiTaoDeviceFilterView extends LinearLayout implements View.OnClickListener {
	private Context context;

	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;
	private CheckBox checkBox5;
	private CheckBox checkBox6;
	private CheckBox checkBox7;
	private CheckBox checkBox8;
	private CheckBox checkBox9;
	private CheckBox checkBox10;
	private CheckBox checkBox11;
	private CheckBox checkBox12;
	private Button btnClear;

	/**
	 * Boxes are kept in tag order, so index i holds the box tagged i+1. Both updateUI and onClick
	 * depend on this ordering.
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	/**
	 * Entries are matched by English name ignoring case, not by object identity.
	 */
	private ArrayList<RoomFacilityInfo> selectedFacilities = new ArrayList<RoomFacilityInfo>();

	public PeiTaoDeviceFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public PeiTaoDeviceFilterView(Context context, boolean isLoadData) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Returns the live list rather than a copy, so edits by the caller show up at the next
	 * updateUI.
	 */
	public ArrayList<RoomFacilityInfo> getSelectedFacilities() {
		return this.selectedFacilities;
	}

	/**
	 * Appends rather than replaces, so a second call keeps earlier entries. A null list only
	 * triggers a redraw.
	 */
	public void initWithFacilities(List<RoomFacilityInfo> facilities) {
		if (facilities != null)
			selectedFacilities.addAll(facilities);
		updateUI();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.layout_peitao_device_filter_item, this);
		initViews();
	}

	private void initViews() {
		checkBox1 = (CheckBox) findViewById(R.id.check_1);
		// Tags run from 1 to 12 and are read back in onClick to pick the facility.
		checkBox1.setTag(1);
		checkBox1.setOnClickListener(this);
		checkBoxes.add(checkBox1);

		checkBox2 = (CheckBox) findViewById(R.id.check_2);
		checkBox2.setTag(2);
		checkBox2.setOnClickListener(this);
		checkBoxes.add(checkBox2);

		checkBox3 = (CheckBox) findViewById(R.id.check_3);
		checkBox3.setTag(3);
		checkBox3.setOnClickListener(this);
		checkBoxes.add(checkBox3);

		checkBox4 = (CheckBox) findViewById(R.id.check_4);
		checkBox4.setTag(4);
		checkBox4.setOnClickListener(this);
		checkBoxes.add(checkBox4);

		checkBox5 = (CheckBox) findViewById(R.id.check_5);
		checkBox5.setTag(5);
		checkBox5.setOnClickListener(this);
		checkBoxes.add(checkBox5);

		checkBox6 = (CheckBox) findViewById(R.id.check_6);
		checkBox6.setTag(6);
		checkBox6.setOnClickListener(this);
		checkBoxes.add(checkBox6);

		checkBox7 = (CheckBox) findViewById(R.id.check_7);
		checkBox7.setTag(7);
		checkBox7.setOnClickListener(this);
		checkBoxes.add(checkBox7);

		checkBox8 = (CheckBox) findViewById(R.id.check_8);
		checkBox8.setTag(8);
		checkBox8.setOnClickListener(this);
		checkBoxes.add(checkBox8);

		checkBox9 = (CheckBox) findViewById(R.id.check_9);
		checkBox9.setTag(9);
		checkBox9.setOnClickListener(this);
		checkBoxes.add(checkBox9);

		checkBox10 = (CheckBox) findViewById(R.id.check_10);
		checkBox10.setTag(10);
		checkBox10.setOnClickListener(this);
		checkBoxes.add(checkBox10);

		checkBox11 = (CheckBox) findViewById(R.id.check_11);
		checkBox11.setTag(11);
		checkBox11.setOnClickListener(this);
		checkBoxes.add(checkBox11);

		checkBox12 = (CheckBox) findViewById(R.id.check_12);
		checkBox12.setTag(12);
		checkBox12.setOnClickListener(this);
		checkBoxes.add(checkBox12);

		btnClear = (Button) findViewById(R.id.butnCleanSelected);
		btnClear.setOnClickListener(this);
	}

	private void updateUI() {
		// The box at position idx shows facility idx. The list must hold at most twelve entries or
		// checkBoxes.get throws, and any boxes past its end keep their layout text.
		List<RoomFacilityInfo> infos = RoomFacilityInfo.getAllFilterFacilities();
		for (int idx = 0; idx < infos.size(); idx++) {
			CheckBox cb = checkBoxes.get(idx);
			cb.setText(infos.get(idx).getChineseName());

			if (hasSelectedFacility(infos.get(idx))) {
				cb.setTextColor(context.getResources().getColor(R.color.bg_navigation_bar));
				cb.setBackgroundResource(R.drawable.checkbox_btn_selected);
				cb.setChecked(true);
			} else {
				cb.setTextColor(context.getResources().getColor(R.color.common_text_light));
				cb.setBackgroundResource(R.drawable.checkbox_btn_normal);
				cb.setChecked(false);
			}
		}
	}

	private boolean hasSelectedFacility(RoomFacilityInfo aFacility) {
		for (RoomFacilityInfo facility : this.selectedFacilities) {
			// Case is ignored, so "Wifi" and "WIFI" count as the same facility.
			if (facility.getEnglishName().equalsIgnoreCase(aFacility.getEnglishName())) {
				return true;
			}
		}

		return false;
	}

	private void removeFacility(RoomFacilityInfo aFacility) {
		for (int idx = 0; idx < this.selectedFacilities.size(); idx++) {
			if (this.selectedFacilities.get(idx).getEnglishName().equalsIgnoreCase(aFacility.getEnglishName())) {
				// Stops at the first match, which also avoids index shifts from removing while
				// looping.
				this.selectedFacilities.remove(idx);
				break;
			}
		}
	}

	public void removeAllFacility() {
		this.selectedFacilities.clear();
		updateUI();
	}

	@Override
	public void onClick(View v) {
		// The clear button has no tag, so it is handled before the tag cast below.
		if (v == btnClear) {
			selectedFacilities.clear();
			updateUI();
			ToastUtils.showToast(context, "清空完毕");
			return;
		}

		// For example, tapping check_3 gives tag 3, which toggles infos.get(2): it is removed if
		// already selected, otherwise added.
		Integer tag = (Integer) v.getTag();
		List<RoomFacilityInfo> infos = RoomFacilityInfo.getAllFilterFacilities();
		if (hasSelectedFacility(infos.get(tag - 1))) {
			removeFacility(infos.get(tag - 1));
		} else {
			selectedFacilities.add(infos.get(tag - 1));
		}
		// Redraws every box, not just the tapped one, so colors and checked state always follow
		// selectedFacilities.
		updateUI();
	}
}
