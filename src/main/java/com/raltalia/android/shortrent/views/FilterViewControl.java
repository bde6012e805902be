/*
 * Wires three filter panels, for price, distance and sort, into an ExpandTabView. Each panel's
 * selection becomes a FilterResult for one registered listener. The constructor builds the panels
 * and attaches their listeners. setViewVaule must run before any selection, because onRefresh uses
 * expandTabView. On a selection the tab collapses, its title becomes the chosen text, and a toast
 * shows it; the result built for that panel's type code then goes to the InvalidValue listener if
 * one is set.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class FilterViewControl {

	private ExpandTabView expandTabView;
	/**
	 * Panels in tab order; getPositon maps a panel back to its tab index by reference.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private DistanceFilterView distanceFilterView;
	private RightFilterView viewRight;
	
	private InvalidValue invalidValue;
	
	private Context mContext;

	public interface InvalidValue {
		public void getSelecetedItem(FilterResult result);
	}

	public FilterViewControl(Context context) {
		mContext = context;
		viewLeft = new LeftFilterView(context, FilterDataSource.createPriceFilterItems());
		distanceFilterView = new DistanceFilterView(mContext, FilterDataSource.createDistanceFilterItems());
		viewRight = new RightFilterView(context, FilterDataSource.createSortFilterItems());
		InitListener();
	}
	
	public void setViewVaule(ExpandTabView expandTabView2){

		this.expandTabView = expandTabView2;
		// Appends, so a second call adds the panels again; getPositon would still return the first
		// match.
		mViewArray.add(viewLeft);
		mViewArray.add(distanceFilterView);
		mViewArray.add(viewRight);
		
		ArrayList<String> mTextArray = new ArrayList<String>();
		// Titles must follow mViewArray order: type 3 for price, 2 for distance, 4 for sort.
		mTextArray.add(FilterDataSource.getDataTypeName(3));
		mTextArray.add(FilterDataSource.getDataTypeName(2));
		mTextArray.add(FilterDataSource.getDataTypeName(4));
		
		expandTabView2.setValue(mTextArray, mViewArray);
		expandTabView2.setTitle(FilterDataSource.getDataTypeName(3), 0);
		expandTabView2.setTitle(FilterDataSource.getDataTypeName(2), 1);
		expandTabView2.setTitle(FilterDataSource.getDataTypeName(4), 2);
		
	}
	
	
	public void InitListener() {
			
		viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {
			@Override
			public void getValue(String distance, String showText, Integer[] selectionPath) {
				onRefresh(viewLeft, showText);
				
				// Type 3 makes FilterResult map selectionPath[0] to a price bracket.
				FilterResult  filterResult = FilterResult.createFilterResultBy(3, selectionPath, showText);
				CallBackValue(filterResult);
			}
		});

		distanceFilterView.setOnSelectListener(new DistanceFilterView.OnSelectListener() {
					@Override
					public void getValue(String distance, String showText, Integer[] selectionPath) {
						onRefresh(distanceFilterView, showText);
						
						FilterResult  filterResult = FilterResult.createFilterResultBy(2, selectionPath, showText);
						CallBackValue(filterResult);
					}
		});
		
		viewRight.setOnSelectListener(new RightFilterView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText, Integer[] selectionPath) {
				onRefresh(viewRight, showText);
				
				FilterResult  filterResult = FilterResult.createFilterResultBy(4, selectionPath, showText);
				CallBackValue(filterResult);
				
			}
		});
	}
	
	
	
	
	private void CallBackValue(FilterResult filterResult) {
		
		// Without a registered listener the result is built but dropped.
		if(invalidValue != null){		
			invalidValue.getSelecetedItem(filterResult);
		}
				
	}
	
	
	private void onRefresh(View view, String showText) {
		// Collapses the open tab before its title is updated.
		expandTabView.onPressBack();
		int position = getPositon(view);
		// A position of -1 means the view is not a registered tab, so no title changes; an equal
		// title is left as is.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
		Toast.makeText(mContext, showText, Toast.LENGTH_SHORT).show();

	}

	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		// -1 signals that the view is not among the tabs.
		return -1;
	}
	
	
	public void setFilterListener(InvalidValue listener){
		this.invalidValue = listener;
	}
	
}
