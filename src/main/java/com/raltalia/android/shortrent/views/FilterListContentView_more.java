/*
 * A checkbox grid that acts as a single choice. setValues lays checkboxes three per row from a
 * list of strings, and setValues2 replaces everything with one six-box layout. A tap restyles the
 * tapped box as selected and all others as normal, then passes its index to onSelectItemAtIndex,
 * an empty hook for subclasses. Selection is shown through text color and background resource.
 * setFocusItemAtIndex applies the selected style to one index without clearing the others. Indices
 * are positions in allCheckbox, which must be filled before setFocusItemAtIndex or onClick look
 * into it.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;

import java.util.ArrayList;
import java.util.List;

public class FilterListContentView_more extends LinearLayout  implements android.view.View.OnClickListener{

	private LayoutInflater layoutInflater;
	private LinearLayout addContentLayoutView;
	public View layoutShadowView;
	/**
	 * Checkboxes in creation order; setValues appends to it, while setValues2 clears it first.
	 */
	private ArrayList<CheckBox> allCheckbox = new ArrayList<CheckBox>();
	
	
	public FilterListContentView_more(Context context) {
		super(context);
		initView();
	}

	public FilterListContentView_more(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	protected void initView(){
		layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		LayoutInflater.from(getContext()).inflate(R.layout.filter_result_content_view, this);
		
		addContentLayoutView = (LinearLayout)findViewById(R.id.layout_content);
		layoutShadowView = findViewById(R.id.layout_shadow);
		
    	
	}
	
	
	protected void setValues(List<String> list){
			
		// The row count is the ceiling of size / 3. With 4 strings there are 2 rows, and the
		// second shows one box and hides two.
		for (int i = 0; i < (list.size() + 2) / 3; i++) {
			View view = layoutInflater.inflate(R.layout.fiter_item_view, null);
			
			CheckBox checkbox1 = (CheckBox)view.findViewById(R.id.check_box1);
			CheckBox checkbox2 = (CheckBox)view.findViewById(R.id.check_box2);
			CheckBox checkbox3 = (CheckBox)view.findViewById(R.id.check_box3);
			
			allCheckbox.add(checkbox1);
			allCheckbox.add(checkbox2);
			allCheckbox.add(checkbox3);
			
			checkbox1.setOnClickListener(this);
			checkbox2.setOnClickListener(this);
			checkbox3.setOnClickListener(this);
			
			checkbox1.setText(list.get(i * 3));
			if (i * 3 + 1 < list.size()) {
				checkbox2.setText(list.get(i * 3 + 1));
			}else{
				// INVISIBLE keeps the layout space; hidden boxes stay in allCheckbox, so indices
				// keep matching list positions.
				checkbox2.setVisibility(View.INVISIBLE);
			}
			if (i * 3 + 2 < list.size()) {
				checkbox3.setText(list.get(i * 3 + 2));
			}else{
				checkbox3.setVisibility(View.INVISIBLE);
			}
			
			addContentLayoutView.addView(view);
		}

	}
	
	
	protected void setValues2(List<String> list){
		
		
		// Views and list are cleared together so allCheckbox indices match what is on screen.
		addContentLayoutView.removeAllViews();
		allCheckbox.clear();
		
		
		View view = layoutInflater.inflate(R.layout.fiter_item_room_type_height_view, null);
		
		CheckBox checkbox1 = (CheckBox)view.findViewById(R.id.check_box1);
		CheckBox checkbox2 = (CheckBox)view.findViewById(R.id.check_box2);
		CheckBox checkbox3 = (CheckBox)view.findViewById(R.id.check_box3);
		CheckBox checkbox4 = (CheckBox)view.findViewById(R.id.check_box4);
		CheckBox checkbox5 = (CheckBox)view.findViewById(R.id.check_box5);
		CheckBox checkbox6 = (CheckBox)view.findViewById(R.id.check_box6);
		
		// Boxes four to six are made visible here, so they show whatever the layout's own setting
		// is.
		checkbox4.setVisibility(View.VISIBLE);
		checkbox5.setVisibility(View.VISIBLE);
		checkbox6.setVisibility(View.VISIBLE);
		
		allCheckbox.add(checkbox1);
		allCheckbox.add(checkbox2);
		allCheckbox.add(checkbox3);
		allCheckbox.add(checkbox4);
		allCheckbox.add(checkbox5);
		allCheckbox.add(checkbox6);
		
		checkbox1.setOnClickListener(this);
		checkbox2.setOnClickListener(this);
		checkbox3.setOnClickListener(this);
		checkbox4.setOnClickListener(this);
		checkbox5.setOnClickListener(this);
		checkbox6.setOnClickListener(this);
		
		// The list needs at least six entries, or get throws IndexOutOfBoundsException; entries
		// past the sixth are ignored.
		checkbox1.setText(list.get(0));
		checkbox2.setText(list.get(1));
		checkbox3.setText(list.get(2));
		checkbox4.setText(list.get(3));
		checkbox5.setText(list.get(4));
		checkbox6.setText(list.get(5));
		
		addContentLayoutView.addView(view);

	}
	
	
	protected void setFocusItemAtIndex(int index){
		// -1 means no selection; any other value must be a valid allCheckbox index or get throws.
		if (index != -1) {
			
			CheckBox button = allCheckbox.get(index);
			if (button != null) {
				// Styles only this box; boxes styled earlier keep their look until the next click
				// resets them.
				button.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
				button.setBackgroundResource(R.drawable.checkbox_btn_selected);
			}
		 }
	}
	

	@Override
	public void onClick(View v) {
		
		CheckBox currUserCheckBox = (CheckBox)v;
		CheckBox checkBox;
		
		// Every box is restyled on each click, so afterwards only the tapped box keeps the
		// selected look, even if it was already selected.
		for (int i = 0; i < allCheckbox.size(); i++) {
			checkBox = allCheckbox.get(i);
			if (currUserCheckBox != null && currUserCheckBox == checkBox) {
				currUserCheckBox.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
				currUserCheckBox.setBackgroundResource(R.drawable.checkbox_btn_selected);
			}
			else{
				checkBox.setTextColor(getResources().getColor(R.color.common_text_light));
				checkBox.setBackgroundResource(R.drawable.checkbox_btn_normal);
			}
		}
		
		// Fires on every tap, repeats included; indexOf gives -1 if v is not in the list.
		this.onSelectItemAtIndex(allCheckbox.indexOf(currUserCheckBox));
	}
	
	protected void onSelectItemAtIndex(int index){
		
	}
	
	
	
	
}
