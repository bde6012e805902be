/*
 * Feeds a wheel-style ListView by padding the item list with two empty rows before and two after,
 * so getCount is items.size()+4 and getItem maps positions 2 to size+1 onto the items. Each
 * inflated row view is kept in itemViews and tagged with its position, which lets getOffsetY turn
 * a fully visible row into a scroll offset using the fixed 40dp row height.
 */
package com.raltalia.android.shortrent.wheelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import java.util.ArrayList;

public class WheelListViewAdapter extends BaseAdapter {

	/**
	 * 数据
	 */
	private ArrayList<WheelListItem> items;

	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * Item View( 用来计算偏移量）
	 */
	private ArrayList<View> itemViews;
	
	/**
	 * 首先显示的第几个，从0开始
	 */
	private int index;
	
	/**
	 * 获得每一行的高度
	 * @return
	 */
	public static int listViewHeight() {
		// A fixed 40dp per row, converted to pixels; getOffsetY assumes every row has exactly this
		// height.
		return DisplayUtil.dipToPixel(40.0F);
	}
	
	/**
	 * 创建对象
	 * 
	 * @param context
	 * @param items
	 * @param index
	 */
	public WheelListViewAdapter(Context context, ArrayList<WheelListItem> items, int index) {
		
		this.items = items;
		this.context = context;
		
		this.itemViews = new ArrayList<View>();
		
		this.index = index;
	}
	
	/**
	 * 获得y轴上滚动的偏移量
	 * 
	 * @return
	 */
	public int getOffsetY(int maxHeight) {
		for (int i = 0; i < itemViews.size(); i++) {
			View v = itemViews.get(i);
			// Takes the first saved row lying strictly inside 0 to maxHeight, checked in inflation
			// order rather than screen order. Its position times the row height, minus its current
			// top, gives the scroll distance: with 40px rows, position 5 at top 12 gives 5*40-12 =
			// 188.
			if (v.getTop() > 0 && v.getTop() + v.getHeight() < maxHeight) {
				Integer tag = (Integer) v.getTag();
				return tag.intValue() * WheelListViewAdapter.listViewHeight() - v.getTop();
			}
		}
		
		// Returns 0 when no saved row fits, such as before any rows are laid out.
		return 0;
	}

	@Override
	public int getCount() {
		return items.size() + 4;
	}

	@Override
	public Object getItem(int position) {
		// Positions 0 and 1 and the last two are padding and return null; with 3 items, positions
		// 2 to 4 map to items 0 to 2.
		if (position < 2) {
			return null;
		} else {
			if (position < items.size() + 2) {
				return items.get(position - 2);
			} else {
				return null;
			}
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View frameLayout = null;
		if (convertView == null) {

			frameLayout = View.inflate(context, R.layout.item_wheel_list, null);
			
			// 保存到数组中，用来计算偏移量
			this.itemViews.add(frameLayout);
		} else {
			frameLayout = convertView;
		}

		TextView textView = (TextView) frameLayout.findViewById(R.id.wheel_list_item_text_view);

		// 获取数据
		WheelListItem item = (WheelListItem) getItem(position);
		if (item == null) {
			// Padding rows render blank.
			textView.setText("");
		} else {
			textView.setText(item.getName());

			if (item.isHighlighted()) {
				textView.setTextColor(context.getResources().getColor(R.color.item_unselected1));
			} else {
				textView.setTextColor(context.getResources().getColor(R.color.item_unselected1));
			}
		}

		// 更新
		textView.requestLayout();

		// 设置position
		frameLayout.setTag(position);

		return frameLayout;
	}
}
