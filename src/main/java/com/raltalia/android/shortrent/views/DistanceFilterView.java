/*
 * A ListView panel whose rows come from a FilterViewItem array and are drawn by a TextAdapter.
 * Tapping a row stores that item's name as the shown text. The name is then passed, with a
 * one-element path holding the row index, to the registered OnSelectListener. Each constructor
 * calls init last, which inflates the layout and wires the adapter once.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

public class DistanceFilterView extends RelativeLayout implements ViewBaseAction {
	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	private FilterViewItem[] items = null;
	private TextAdapter adapter;
	/**
	 * Starts as a placeholder and changes only when a row is tapped while a listener is set;
	 * getShowText returns it.
	 */
	private String showText = "item1";
	
	
	

	public interface OnSelectListener {
		public void getValue(String distance, String showText, Integer[] selectionPath);
	}
	
	/**
	 * The attribute-based constructors leave items null, so init builds the adapter over a null
	 * array.
	 */
	public DistanceFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DistanceFilterView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);	
	}
	
	public DistanceFilterView(Context context, FilterViewItem[] items) {
		super(context);
		// Must be assigned before init runs, because init hands this array to the adapter.
		this.items = items;
		
		init(context);	
	}

	
	public String getShowText() {
		return showText;
	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);

		Drawable drawable = getResources().getDrawable(R.drawable.choosearea_bg_left);
		this.setBackgroundDrawable(drawable);

		mListView = (ListView) findViewById(R.id.listView);

		adapter = new TextAdapter(context, this.items, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {

				// With no listener registered the tap is ignored entirely, including the showText
				// update.
				if (mOnSelectListener != null) {
							
					showText = items[position].itemName;					
					Integer[] selectionPath = new Integer[1];
					selectionPath[0] = position;
					// The item name goes in as both the distance and the show text, and the
					// receiver reads the row from selectionPath; tapping row 2 sends the path [2].
					mOnSelectListener.getValue(items[position].itemName, items[position].itemName, selectionPath);		
				}
			}
		});		

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void hideMenu() {
		
	}

	@Override
	public void showMenu() {
		
	}

}
