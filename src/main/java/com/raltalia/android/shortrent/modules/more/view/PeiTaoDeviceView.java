/*
 * Shows a grid of 26 check boxes, one for each entry of the facility catalogue returned by
 * RoomFacilityInfo.getAllFacilities(), and keeps a list of the facilities the user has picked.
 * Both constructors inflate the layout and make this view the click listener of every box and of
 * the clear button. A caller may then seed the selection with initWithFacilities and later read it
 * back with getSelectedFacilities. Each click edits the selection list first and then calls
 * updateUI, which repaints all boxes from that list, so the list, not the boxes' own checked
 * state, decides what shows as selected.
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

public class PeiTaoDeviceView extends LinearLayout implements View.OnClickListener{

	/**
	 * Kept for inflating the layout, resolving colours in updateUI and showing the toast.
	 */
	private Context context;
	/**
	 * Filled by initViews in tag order, so position i holds the box tagged i + 1, and updateUI
	 * pairs position i with catalogue entry i.
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	/**
	 * Current selection, compared by English name ignoring case; it starts empty and changes only
	 * through initWithFacilities, the clear button and box clicks.
	 */
	private ArrayList<RoomFacilityInfo> selectedFacilities = new ArrayList<RoomFacilityInfo>();
	private Button btnClear;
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
	private CheckBox checkBox13;
	private CheckBox checkBox14;
	private CheckBox checkBox15;
	private CheckBox checkBox16;
	private CheckBox checkBox17;
	private CheckBox checkBox18;
	private CheckBox checkBox19;
	private CheckBox checkBox20;
	private CheckBox checkBox21;
	private CheckBox checkBox22;
	private CheckBox checkBox23;
	private CheckBox checkBox24;
	private CheckBox checkBox25;
	private CheckBox checkBox26;
	
	/**
	 * Returns the live list rather than a copy, so later clicks in this view show up in a list the
	 * caller already holds, and edits the caller makes to it are not painted until the next
	 * updateUI.
	 */
	public ArrayList<RoomFacilityInfo> getSelectedFacilities() {
		return selectedFacilities;
	}
	/**
	 * Builds the view in code; inflation and wiring finish before it returns, so
	 * initWithFacilities can be called right after.
	 */
	public PeiTaoDeviceView(Context context, boolean isLoad) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Used when the view is declared in XML; it does the same setup as the other constructor.
	 */
	public PeiTaoDeviceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Adds the given facilities to whatever is already selected rather than replacing it, so two
	 * calls merge both lists; a null list only repaints. It relies on checkBoxes having been
	 * filled, which both constructors do through init.
	 */
	public void initWithFacilities(List<RoomFacilityInfo> facilities) {
		if (facilities != null) {
			selectedFacilities.addAll(facilities);
		}
		updateUI();
	}
	
	/**
	 * Inflates with this view as parent, so the children are attached here and the findViewById
	 * calls in initViews search the inflated layout.
	 */
	private void init(){
		LayoutInflater.from(context).inflate(R.layout.layout_peitao_device_item, this);
		initViews();
	}
	
	/**
	 * Each box gets a 1-based integer tag equal to its number, which onClick turns back into a
	 * catalogue index by subtracting one; ids check_1 to check_26 must all exist in the layout, or
	 * setTag is called on null.
	 */
	private void initViews(){
		checkBox1 = (CheckBox) findViewById(R.id.check_1);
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
		
		checkBox13 = (CheckBox) findViewById(R.id.check_13);
		checkBox13.setTag(13);
		checkBox13.setOnClickListener(this);
		checkBoxes.add(checkBox13);
		
		checkBox14 = (CheckBox) findViewById(R.id.check_14);
		checkBox14.setTag(14);
		checkBox14.setOnClickListener(this);
		checkBoxes.add(checkBox14);
		
		checkBox15 = (CheckBox) findViewById(R.id.check_15);
		checkBox15.setTag(15);
		checkBox15.setOnClickListener(this);
		checkBoxes.add(checkBox15);
		
		checkBox16 = (CheckBox) findViewById(R.id.check_16);
		checkBox16.setTag(16);
		checkBox16.setOnClickListener(this);
		checkBoxes.add(checkBox16);
		
		checkBox17 = (CheckBox) findViewById(R.id.check_17);
		checkBox17.setTag(17);
		checkBox17.setOnClickListener(this);
		checkBoxes.add(checkBox17);
		
		checkBox18 = (CheckBox) findViewById(R.id.check_18);
		checkBox18.setTag(18);
		checkBox18.setOnClickListener(this);
		checkBoxes.add(checkBox18);
		
		checkBox19 = (CheckBox) findViewById(R.id.check_19);
		checkBox19.setTag(19);
		checkBox19.setOnClickListener(this);
		checkBoxes.add(checkBox19);
		
		checkBox20 = (CheckBox) findViewById(R.id.check_20);
		checkBox20.setTag(20);
		checkBox20.setOnClickListener(this);
		checkBoxes.add(checkBox20);
		
		checkBox21 = (CheckBox) findViewById(R.id.check_21);
		checkBox21.setTag(21);
		checkBox21.setOnClickListener(this);
		checkBoxes.add(checkBox21);
		
		checkBox22 = (CheckBox) findViewById(R.id.check_22);
		checkBox22.setTag(22);
		checkBox22.setOnClickListener(this);
		checkBoxes.add(checkBox22);
		
		checkBox23 = (CheckBox) findViewById(R.id.check_23);
		checkBox23.setTag(23);
		checkBox23.setOnClickListener(this);
		checkBoxes.add(checkBox23);
		
		checkBox24 = (CheckBox) findViewById(R.id.check_24);
		checkBox24.setTag(24);
		checkBox24.setOnClickListener(this);
		checkBoxes.add(checkBox24);
		
		checkBox25 = (CheckBox) findViewById(R.id.check_25);
		checkBox25.setTag(25);
		checkBox25.setOnClickListener(this);
		checkBoxes.add(checkBox25);
		
		checkBox26 = (CheckBox) findViewById(R.id.check_26);
		checkBox26.setTag(26);
		checkBox26.setOnClickListener(this);
		checkBoxes.add(checkBox26);
		
		// The clear button shares onClick with the boxes and is told apart from them by reference.
		btnClear = (Button) findViewById(R.id.butnCleanSelected);
		btnClear.setOnClickListener(this);
	}
	
	private void updateUI(){//  更新UI  确保选中
		// Walks the catalogue rather than the box list, so box i is labelled with entry i, and
		// boxes beyond the catalogue's length keep whatever the layout gave them.
		List<RoomFacilityInfo> items =  RoomFacilityInfo.getAllFacilities();
		for(int i = 0; i < items.size(); i ++){
			CheckBox ck = checkBoxes.get(i);
			ck.setText(items.get(i).getChineseName());
			// Both branches set text colour, background and checked state together, so a box's
			// look always matches whether its entry is in the selection list.
			if(hasSelectedFacility(items.get(i))){
				ck.setTextColor(context.getResources().getColor( R.color.item_device_selected));
				ck.setBackgroundResource(R.drawable.facility_green);
				ck.setChecked(true);
			} else {
				ck.setTextColor(context.getResources().getColor( R.color.device_item_statelist));
				ck.setBackgroundResource(R.drawable.filter_item_bg);
				ck.setChecked(false);
			}
		}
	}
	
	/**
	 * Matches by English name ignoring case rather than by object identity, so a facility passed
	 * to initWithFacilities counts as selected even when it is a different instance from the
	 * catalogue entry.
	 */
	private boolean hasSelectedFacility(RoomFacilityInfo aFacility){
		for(RoomFacilityInfo info:selectedFacilities){
			if(info.getEnglishName().equalsIgnoreCase(aFacility.getEnglishName())){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Removes only the first entry whose English name matches, ignoring case, then stops; if no
	 * name matches, the list is left unchanged.
	 */
	private void removeFacility(RoomFacilityInfo aFacility){
		for(int i = 0; i < selectedFacilities.size(); i ++){
			if(selectedFacilities.get(i).getEnglishName().equalsIgnoreCase(aFacility.getEnglishName())){
				selectedFacilities.remove(i);
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Clear empties the selection, repaints every box as unchecked and shows a short toast.
		if(v == btnClear){
			selectedFacilities.clear();
			updateUI();
			ToastUtils.showToast(context, "清空完毕");
		} else{
			// The tag becomes a catalogue index: a click on check_5 carries tag 5, so entry 4 is
			// toggled, being removed if a selected entry has the same English name and appended
			// otherwise.
			Integer idx = (Integer) v.getTag();
			List<RoomFacilityInfo> items =  RoomFacilityInfo.getAllFacilities();
			if(hasSelectedFacility(items.get(idx - 1))){
				removeFacility(items.get(idx - 1));
			} else {
				selectedFacilities.add(items.get(idx - 1));
			}
			// Repainting after the edit resets this box's checked state from the list, overriding
			// the toggle the CheckBox already applied to itself on click.
			updateUI();
		}
		
	}
}
