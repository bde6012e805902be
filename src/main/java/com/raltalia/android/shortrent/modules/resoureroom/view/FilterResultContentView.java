/*
 * Shows one filter type's options as a grid of three-column checkbox rows inside an inflated
 * layout. addType picks an item array from FilterDataSource by type, and setValues splits it into
 * full rows of three plus, when the count isn't a multiple of three, one partial last row with its
 * unused boxes hidden. Each checkbox carries its item index as its tag; a tap wraps that index in
 * a one-element path, builds a FilterResult from type, path and label, and passes them to the
 * listener set by addItemClickListener. The item whose index equals the focus path's first entry
 * is drawn in orange with a highlight background.
 */
package com.raltalia.android.shortrent.modules.resoureroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.FilterDataSource;
import com.raltalia.android.shortrent.views.FilterResult;
import com.raltalia.android.shortrent.views.FilterViewItem;

public class FilterResultContentView extends LinearLayout {

	private LinearLayout addContentLayoutView;
	private Context context;
	/**
	 * Used by every checkbox click without a null check, so addItemClickListener must be called
	 * before the user can tap an item.
	 */
	private OnSelectListener onSelectListener;
	private LayoutInflater layoutInflater;

	/**
	 * Inflation into this view must come before initView, since layout_content only exists once
	 * filter_result_content_view has been inflated as a child.
	 */
	public FilterResultContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(
				R.layout.filter_result_content_view, this);
		initView();
	}

	/**
	 * This constructor inflates nothing and leaves layoutInflater and addContentLayoutView null,
	 * so addType only works on instances built by the two-argument constructor.
	 */
	public FilterResultContentView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initView() {
		addContentLayoutView = (LinearLayout) findViewById(R.id.layout_content);
	}

	/**
	 * 根据类型展示子项信息
	 */
	public void addType(int type, final Integer[] focus) {
		// Type 4 uses sort items, 3 price items, 2 distance items; any other type adds no rows.
		// Rows are appended to layout_content, so calling addType twice shows the items twice.
		if (type == 4) {
			FilterViewItem[] arrItem = FilterDataSource.createSortFilterItems();
			setValues(arrItem, focus, type);
		} else if (type == 3) {
			FilterViewItem[] arrItem = FilterDataSource
					.createPriceFilterItems();
			setValues(arrItem, focus, type);
		} else if (type == 2) {
			FilterViewItem[] arrItem = FilterDataSource
					.createDistanceFilterItems();
			setValues(arrItem, focus, type);
		}
	}

	private void setValues(FilterViewItem[] arrItem, Integer[] selectionPath,
			final int type) {
		// Example: 7 items give n = 2 and m = 1, so rows hold indices 0-2 and 3-5 and a final row
		// holds index 6 alone; 8 items give m = 2 and a final row with 6 and 7.
		int m = arrItem.length % 3;
		int n = arrItem.length / 3;

		// selectionPath must have at least one element with a non-null first entry, because each
		// index comparison unboxes selectionPath[0]; a value matching no index leaves every item
		// unhighlighted.
		if (m == 0) {
			addContentView(arrItem, n, selectionPath, type);

		} else if (m == 1) {
			addContentView(arrItem, n, selectionPath, type);

			View itemOtherView = layoutInflater.inflate(
					R.layout.fiter_item_view, null);

			final CheckBox cb1 = (CheckBox) itemOtherView
					.findViewById(R.id.check_box1);

			cb1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer[] path = new Integer[1];
					path[0] = (Integer) cb1.getTag();
					FilterResult filterResult = FilterResult
							.createFilterResultBy(type, path, cb1.getText()
									.toString());
					onSelectListener.getValue(type, filterResult, path, cb1
							.getText().toString());
				}

			});

			// The leftover item sits at index n * 3, the first one after the full rows.
			cb1.setText(arrItem[n * 3].itemName);
			cb1.setTag(Integer.valueOf(n * 3));
			if (n * 3 == selectionPath[0]) {
				cb1.setTextColor(getResources().getColor(R.color.TEXT_ORANGE));
				cb1.setBackgroundResource(R.drawable.filter_item_bg_hl);
			}
			CheckBox cb2 = (CheckBox) itemOtherView
					.findViewById(R.id.check_box2);
			CheckBox cb3 = (CheckBox) itemOtherView
					.findViewById(R.id.check_box3);
			// INVISIBLE rather than GONE keeps the empty slots' space, so the partial row's box
			// lines up with the columns above.
			cb2.setVisibility(View.INVISIBLE);
			cb3.setVisibility(View.INVISIBLE);

			addContentLayoutView.addView(itemOtherView);
		} else if (m == 2) {
			addContentView(arrItem, n, selectionPath, type);

			View itemOtherView = layoutInflater.inflate(
					R.layout.fiter_item_view, null);

			final CheckBox cb1 = (CheckBox) itemOtherView
					.findViewById(R.id.check_box1);
			cb1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer[] path = new Integer[1];
					path[0] = (Integer) cb1.getTag();
					FilterResult filterResult = FilterResult
							.createFilterResultBy(type, path, cb1.getText()
									.toString());
					onSelectListener.getValue(type, filterResult, path, cb1
							.getText().toString());
				}
			});

			final CheckBox cb2 = (CheckBox) itemOtherView
					.findViewById(R.id.check_box2);
			
			cb2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer[] path = new Integer[1];
					path[0] = (Integer) cb2.getTag();
					FilterResult filterResult = FilterResult
							.createFilterResultBy(type, path, cb2.getText()
									.toString());
					onSelectListener.getValue(type, filterResult, path, cb2
							.getText().toString());
				}
			});
			
			CheckBox cb3 = (CheckBox) itemOtherView
					.findViewById(R.id.check_box3);
			cb1.setText(arrItem[n * 3].itemName);
			cb1.setTag(Integer.valueOf(n * 3));
			if (n * 3 == selectionPath[0]) {
				cb1.setTextColor(getResources().getColor(R.color.TEXT_ORANGE));
				cb1.setBackgroundResource(R.drawable.filter_item_bg_hl);
			}
			cb2.setText(arrItem[n * 3 + 1].itemName);
			cb2.setTag(Integer.valueOf(n * 3 + 1));
			if (n * 3 + 1 == selectionPath[0]) {
				cb2.setTextColor(getResources().getColor(R.color.TEXT_ORANGE));
				cb2.setBackgroundResource(R.drawable.filter_item_bg_hl);
			}

			// Only the third slot is hidden here; slots one and two hold indices n * 3 and n * 3 +
			// 1.
			cb3.setVisibility(View.INVISIBLE);
			addContentLayoutView.addView(itemOtherView);
		}
	}

	/**
	 * Builds n full rows; row i holds items 3i, 3i + 1 and 3i + 2, and each tag stores that array
	 * index so a click reports the item's position in arrItem.
	 */
	private void addContentView(FilterViewItem[] arrItem, int n,
			Integer[] selectionPath, final int type) {
		for (int i = 0; i < n; i++) {
			View itemView = layoutInflater.inflate(R.layout.fiter_item_view,
					null);

			final CheckBox cb1 = (CheckBox) itemView
					.findViewById(R.id.check_box1);
			cb1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new array is built on every click, so the listener gets a separate path
					// object each time.
					Integer[] path = new Integer[1];
					path[0] = (Integer) cb1.getTag();
					FilterResult filterResult = FilterResult
							.createFilterResultBy(type, path, cb1.getText()
									.toString());
					onSelectListener.getValue(type, filterResult, path, cb1
							.getText().toString());
				}
			});

			final CheckBox cb2 = (CheckBox) itemView
					.findViewById(R.id.check_box2);
			cb2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer[] path = new Integer[1];
					path[0] = (Integer) cb2.getTag();
					FilterResult filterResult = FilterResult
							.createFilterResultBy(type, path, cb2.getText()
									.toString());
					onSelectListener.getValue(type, filterResult, path, cb2
							.getText().toString());
				}
			});

			final CheckBox cb3 = (CheckBox) itemView
					.findViewById(R.id.check_box3);
			cb3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer[] path = new Integer[1];
					path[0] = (Integer) cb3.getTag();
					FilterResult filterResult = FilterResult
							.createFilterResultBy(type, path, cb3.getText()
									.toString());
					onSelectListener.getValue(type, filterResult, path, cb3
							.getText().toString());
				}
			});

			cb1.setText(arrItem[i * 3].itemName);
			cb1.setTag(Integer.valueOf(i * 3));
			// Highlighting only sets text color and background; nothing here sets the checked
			// state.
			if (i * 3 == selectionPath[0]) {
				cb1.setTextColor(getResources().getColor(R.color.TEXT_ORANGE));
				cb1.setBackgroundResource(R.drawable.filter_item_bg_hl);
			}
			cb2.setText(arrItem[i * 3 + 1].itemName);
			cb2.setTag(Integer.valueOf(i * 3 + 1));
			if (i * 3 + 1 == selectionPath[0]) {
				cb2.setTextColor(getResources().getColor(R.color.TEXT_ORANGE));
				cb2.setBackgroundResource(R.drawable.filter_item_bg_hl);
			}
			cb3.setText(arrItem[i * 3 + 2].itemName);
			cb3.setTag(Integer.valueOf(i * 3 + 2));
			if (i * 3 + 2 == selectionPath[0]) {
				cb3.setTextColor(getResources().getColor(R.color.TEXT_ORANGE));
				cb3.setBackgroundResource(R.drawable.filter_item_bg_hl);
			}

			addContentLayoutView.addView(itemView);
		}
	}

	public void addItemClickListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * Receives the filter type as selectedTag, the built FilterResult, the one-element path
	 * holding the tapped item's index, and the item's label.
	 */
	public interface OnSelectListener {
		public void getValue(int selectedTag, FilterResult filterResult,
				Integer[] selectionPath, String itemLabel);
	}

}
