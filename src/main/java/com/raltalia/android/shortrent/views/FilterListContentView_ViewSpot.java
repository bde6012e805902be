/*
 * Lays out a grid of buttons three per row from a list of strings. A tap is reported as the
 * button's index in creation order through onSelectItemAtIndex, an empty hook meant for subclasses
 * to override. Each row is inflated from a three-button layout, and every button is kept in
 * allButton so indices line up with list positions. Unused slots in the last row are hidden but
 * still counted.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;

import java.util.ArrayList;
import java.util.List;

public class FilterListContentView_ViewSpot extends LinearLayout  implements android.view.View.OnClickListener{

	private LayoutInflater layoutInflater;
	private LinearLayout addContentLayoutView;
	public View layoutShadowView;
	/**
	 * Creation-ordered buttons, three per row, so index i matches list element i; setValues only
	 * appends, so a second call shifts later indices past the first batch.
	 */
	private ArrayList<Button> allButton = new ArrayList<Button>();
	
	
	public FilterListContentView_ViewSpot(Context context) {
		super(context);
		initView();
	}

	public FilterListContentView_ViewSpot(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	protected void initView(){
		// Kept so setValues can inflate row layouts later.
		layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		LayoutInflater.from(getContext()).inflate(R.layout.filter_result_content_view, this);
		
		addContentLayoutView = (LinearLayout)findViewById(R.id.layout_content);
		layoutShadowView = findViewById(R.id.layout_shadow);
		
    	
	}
	
	
	protected void setValues(List<String> list){
			
		// (size + 2) / 3 rounds the row count up: 7 strings give 3 rows, and an empty list gives
		// none.
		for (int i = 0; i < (list.size() + 2) / 3; i++) {
			View view = layoutInflater.inflate(R.layout.fiter_item_viewspot_view, null);
			
			Button button1 = (Button)view.findViewById(R.id.button1);
			Button button2 = (Button)view.findViewById(R.id.button2);
			Button button3 = (Button)view.findViewById(R.id.button3);
			
			allButton.add(button1);
			allButton.add(button2);
			allButton.add(button3);
			
			button1.setOnClickListener(this);
			button2.setOnClickListener(this);
			button3.setOnClickListener(this);
			
			// The first slot always has text, because a row exists only when i * 3 is below the
			// list size.
			button1.setText(list.get(i * 3));
			if (i * 3 + 1 < list.size()) {
				button2.setText(list.get(i * 3 + 1));
			}else{
				// INVISIBLE keeps the slot's space, so last-row buttons stay aligned with the rows
				// above.
				button2.setVisibility(View.INVISIBLE);
			}
			if (i * 3 + 2 < list.size()) {
				button3.setText(list.get(i * 3 + 2));
			}else{
				button3.setVisibility(View.INVISIBLE);
			}
			
			addContentLayoutView.addView(view);
		}

	}
	
	
	
	protected void setFocusItemAtIndex(int index){
		
	}
	

	@Override
	public void onClick(View v) {
		
		Button currUserButton = (Button)v;
		Button button;
		
		// Matches by reference; on a match indexOf yields the same value as i.
		for (int i = 0; i < allButton.size(); i++) {
			button = allButton.get(i);
			if (currUserButton != null && currUserButton == button) {
				this.onSelectItemAtIndex(allButton.indexOf(currUserButton));
			}
		}
		
		
	}
	
	protected void onSelectItemAtIndex(int index){
		
	}
	
	
	
	
}
