/*
 * Shows a fixed-size drop-down list of room search sort types and highlights the sort type
 * currently held by the application's search filter. The constructor builds the list from the sort
 * enum minus the entry whose type value is 3, preselects a row, wires the item listener and then
 * sets up the window. Tapping a row recolors it. Only when a listener was registered through
 * setListViewItem does the tap also report the chosen type and its position and close the window.
 * A touch released above the pop_layout view also closes it.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SortPopupWindow extends PopupWindow {
	
	private View mMenuView;
	private ListView lv_sort_menu;
	private SortAdapter sortAdapter;	
	/**
	 * May stay null; while it is null, taps only move the highlight and the window stays open.
	 */
	private PopwindowOnItemClickListener listViewListener;
	public interface PopwindowOnItemClickListener {   
		void onItemClick(RoomSearchSortType sortType, int position);
	}
	
	@SuppressWarnings("deprecation")
	public SortPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_window_search_sort, null);
		lv_sort_menu = (ListView)mMenuView.findViewById(R.id.lv_sort_menu);
		
		// Keeps every sort type except the one whose type value is 3, in declaration order. The
		// row positions chosen below index this filtered list, not values().
		RoomSearchSortType[] mSortTypeList = RoomSearchSortType.values();
		List<RoomSearchSortType> sortList = new ArrayList<RoomSearchSortType>();
		for(int i = 0; i < mSortTypeList.length; i++) {
			RoomSearchSortType aType = mSortTypeList[i];
			if(aType.getTypeValue() != 3) {
				sortList.add(aType);
			}
		}
		
		sortAdapter = new SortAdapter(context, sortList);
		lv_sort_menu.setAdapter(sortAdapter);
		
		//将当前搜索选中的排序，在排序列表中显示选中
		if(MayiApplication.getInstance().getFilterManager()!= null && 
				MayiApplication.getInstance().getFilterManager().getSearchFilter()!= null 
				&& MayiApplication.getInstance().getFilterManager().getSearchFilter().getSortType()!= null) {
			if(sortAdapter != null) {
				// Positions are hard-coded rather than looked up, so each must match where that
				// type lands in the filtered list; for example, price high-to-low is taken to be
				// row 5. Any other type sets -1, which highlights no row, and with no filter or no
				// sort type the adapter keeps its initial -1.
				RoomSearchSortType sortType = MayiApplication.getInstance().getFilterManager().getSearchFilter().getSortType();
				int typeValue = sortType.getTypeValue();
				if(typeValue == RoomSearchSortType.RoomSearchSortTypeDefault.getTypeValue()) {//默认排序
					sortAdapter.setSelectItem(0);
				} else if(typeValue == RoomSearchSortType.RoomSearchSortTypePriceHigh2Low.getTypeValue()) {//价格降序
					sortAdapter.setSelectItem(5);
				} else if(typeValue == RoomSearchSortType.RoomSearchSortTypePriceLow2High.getTypeValue()) {//价格升序
					sortAdapter.setSelectItem(4);
				} else if(typeValue == RoomSearchSortType.RoomSearchSortTypeCommentLowCount.getTypeValue()) {//评价最少
					sortAdapter.setSelectItem(3);
				} else if(typeValue == RoomSearchSortType.RoomSearchSortTypeCommentHeightCount.getTypeValue()) {//评价最多
					sortAdapter.setSelectItem(1);
				} else if(typeValue == RoomSearchSortType.RoomSearchSortTypeBookCount.getTypeValue()) {//预订最多
					sortAdapter.setSelectItem(2);
				} else {
					sortAdapter.setSelectItem(-1);
				}
			}
		}
		// Runs after the preselection so the listener sees the adapter already built.
		OnItemClick();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("unused")
		int width = wm.getDefaultDisplay().getWidth();
	
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// The 152 by 308 dp size is converted to pixels for the current screen density.
		this.setWidth(Utils.dipToPixel(context, 152));
		this.setHeight(Utils.dipToPixel(context, 308));
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// A background drawable is set so that outside touches reach the window and dismiss it.
		this.setOutsideTouchable(true);

		// mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Compares the touch's y, relative to the root view, with the top of pop_layout
				// inside it. A release above that edge counts as outside the menu and closes the
				// window. Returning true consumes every touch on the root view, including those
				// that do not dismiss.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	private void OnItemClick() {
		lv_sort_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The trace engine's enter and exit calls bracket the handler so the click is
				// recorded.
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				if (sortAdapter != null) {
					// The selection is stored and the list redrawn even without a listener. The
					// listener receives the adapter item at the tapped position, cast to the sort
					// type, and the window is dismissed only in that case.
					sortAdapter.setSelectItem(position);
					sortAdapter.notifyDataSetChanged();
					if (listViewListener != null) {
						listViewListener.onItemClick((RoomSearchSortType)sortAdapter.getItem(position), position);// 点击回调
						dismiss();
					}
				}
				NBSEventTraceEngine.onItemClickExit();
			}

		});
	}

	public void setListViewItem(PopwindowOnItemClickListener itemlistener) {
		this.listViewListener = itemlistener;
	}
	/**
	 * Tracks a single selected position, with -1 meaning none.
	 */
	class SortAdapter extends MayiAdapter<RoomSearchSortType> {
		private int selectItem = -1;

		public SortAdapter(Context ctx, List<RoomSearchSortType> list) {
			super(ctx, list);
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled rows through the ViewHolder stored as the view's tag, so lookups
			// happen once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.pop_window_search_sort_item, null);
				holder = new ViewHolder();
				holder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
				holder.iv_bottom_line = (ImageView) convertView.findViewById(R.id.iv_bottom_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The divider under the last row is hidden. Visibility is set on every bind because
			// recycled rows keep their old state.
			if(position == (list.size()-1)) {
				holder.iv_bottom_line.setVisibility(View.GONE);
			} else {
				holder.iv_bottom_line.setVisibility(View.VISIBLE);
			}

			RoomSearchSortType roomSearchSortType = list.get(position);

			// A null entry leaves whatever text the recycled row last showed.
			if (roomSearchSortType != null) {
				holder.tv_sort.setText(roomSearchSortType.getName());
			}
			
			// Both colors are set on every bind so a recycled row that was once selected does not
			// stay green.
			if(position == selectItem ) {
				holder.tv_sort.setTextColor(context.getResources().getColor(R.color.new_green));
			} else {
				holder.tv_sort.setTextColor(context.getResources().getColor(R.color.new_black));
			}
			return convertView;
		}

		class ViewHolder {
			private TextView tv_sort;
			private ImageView iv_bottom_line;
		}
		
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
		
		public int getSelectItem() {
			return selectItem;
		}
	}
}
