/*
 * Drives a bottom popup holding up to three cascading wheel lists, a title and two buttons, all
 * built from one layout inflated in the constructor. updateFilterItems loads a data source into
 * the first wheel. It then replays that wheel's highlighted item through OnItemSelectionChanged,
 * which fills, shows or hides the second and third wheels and their divider lines depending on
 * whether the highlighted item has children. show creates a fresh PopupWindow each time, and both
 * dismiss and the window's dismiss listener clear it, so isShowing only tests for a live window.
 * The right button walks the highlighted items down the visible levels, collects their tags as an
 * index path and hands the built result to the action listener.
 */
package com.raltalia.android.shortrent.wheelview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import java.util.ArrayList;

public class WheelFilterViewControl implements WheelListViewControl.OnItemSelectionChangedListener, OnClickListener {
	
	private OnImageButtonClickedListener onImageButtonClickedListener;
	
	/**
	 * Context
	 */
	private Context context;
	
	/**
	 * 弹出层的对象
	 */
	public View rootContainerView;
	
	
	
	/**
	 * 第一级别的滚轮列表
	 */
	private WheelListViewControl listViewControl1;
	
	/**
	 * 取消、完成按钮
	 */
	private ImageButton mImageButtonLeft;
	private ImageButton mImageButtonRight;
	
	/**
	 * 标题
	 */
	private TextView titleTextView;
	
	/**
	 * 数据
	 */
	private WheelFilterDataSource dataSource;
	
	/**
	 * 第二级别的滚轮列表
	 */
	public WheelListViewControl listViewControl2;
	
	/**
	 * 第三级别的滚轮列表
	 */
	private WheelListViewControl listViewControl3;
	
	/**
	 * 第一级别、第二级别之间的间隔线
	 */
	private View line1View;
	
	/**
	 * 第二级别、第三级别之间的间隔线
	 */
	private View line2View;
	
	/**
	 * 弹层的容器
	 */
	private PopupWindow popupWindow;
	
	/**
	 * 创建一个WheelFilterControl
	 * 
	 * @param context
	 */
	public WheelFilterViewControl(Context context) {
		this.context = context;
		
		// -----------------------------------------------------------------
		// 构建弹出层的对象
		// -----------------------------------------------------------------
		rootContainerView = View.inflate(context, R.layout.wheel_list_filter, null);
		
		// 遮罩上面的区域
		View shadowView = rootContainerView.findViewById(R.id.wheel_list_filter_container);
		// A click on the container view closes the popup.
		shadowView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		// 获得取消、完成的ImageButton
		mImageButtonLeft = (ImageButton) rootContainerView.findViewById(R.id.select_city_left);
		// Both buttons share this class's onClick, which tells them apart by comparing view
		// identity.
		mImageButtonLeft.setOnClickListener(this);

		mImageButtonRight = (ImageButton) rootContainerView.findViewById(R.id.select_city_right);
		mImageButtonRight.setOnClickListener(this);
		
		// 获得分割线
		line1View = rootContainerView.findViewById(R.id.line1);
		line2View = rootContainerView.findViewById(R.id.line2);
		
		// 获得标题
		titleTextView = (TextView) rootContainerView.findViewById(R.id.wheel_filter_title_text_view);
		
		// 获得ListView对象
		ListView listView1 = (ListView) rootContainerView.findViewById(R.id.wheel_filter_list_view_level1);
		ListView listView2 = (ListView) rootContainerView.findViewById(R.id.wheel_filter_list_view_level2);
		ListView listView3 = (ListView) rootContainerView.findViewById(R.id.wheel_filter_list_view_level3);
		
		listViewControl1 = new WheelListViewControl(context, listView1, 1);
		listViewControl2 = new WheelListViewControl(context, listView2, 2);
		listViewControl3 = new WheelListViewControl(context, listView3, 3);
		
		// 为三个滚轮设置监听函数
		listViewControl1.itemSelectionChangedListener = this;
		listViewControl2.itemSelectionChangedListener = this;
		listViewControl3.itemSelectionChangedListener = this;
	}
	
	/**
	 * 》更新显示的filter数据
	 * 
	 * @param dataSource
	 */
	public void updateFilterItems(WheelFilterDataSource dataSource) {
		// Kept so the right button can build a WheelFilterResult from it later; until this runs,
		// dataSource is null and is passed as null to createFilterResultBy.
		this.dataSource = dataSource;
		
		// 更新标题
		titleTextView.setText(dataSource.getDataTypeName());
		
		// 更新第一级滚轮
		listViewControl1.updateItems(dataSource.getItems());
		
		// 手动触发事件（设置第二个、第三个滚动列表显示的数据、选中项）
		WheelListItem highlightedItem = listViewControl1.getHighlightedItem();
		// Replaying the first wheel's highlighted item cascades into the lower wheels, so levels
		// two and three match the new data without any scrolling. getHighlightedItem must return
		// non-null here, because OnItemSelectionChanged dereferences it.
		this.OnItemSelectionChanged(listViewControl1, highlightedItem);
	}
	
	
	
	/**
	 * 显示弹出层
	 * @param parentView 作为父级控件
	 */
	public void show(View parentView) {
		// 先关闭弹层
		this.dismiss();
		
		// 弹层
		popupWindow = new PopupWindow(this.rootContainerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The dismiss call just above closed any earlier window, so this control never has more
		// than one popup open at a time.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// ACTION_OUTSIDE events, which setOutsideTouchable enables, close the popup and are
		// consumed; all other touches return false and go on to the content.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
		
		// Clears the field however the window closes, so isShowing turns false even when dismiss()
		// of this class was not the cause.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				popupWindow = null;
			}
		});
		
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Full width, height wrapping the content, anchored to the bottom of parentView's window
		// with zero offset.
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 关闭弹出层
	 */
	public void dismiss() {
		// The field is nulled here too, so repeated calls do nothing; the dismiss listener nulls
		// it as well.
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
	}
	
	/**
	 * 是否显示弹层
	 * 
	 * @return
	 */
	public boolean isShowing() {
		return popupWindow != null;
	}
	
	// -------------------------------------------------------------------
	// 内部实现
	// -------------------------------------------------------------------
	

	@Override
	public void OnItemSelectionChanged(WheelListViewControl wheelListViewControl, WheelListItem selectedItem) {
		// 第一级滚轮的选择事件
		if (wheelListViewControl == listViewControl1) {
			// A first-level item with children fills and shows the second wheel, then runs the
			// same children test on the second wheel's new highlighted item to decide the third.
			// An item with null children hides both lower wheels and both dividers.
			if (selectedItem.getChildren() != null) {
				
				// 构建第二级别的滚轮
				listViewControl2.updateItems(selectedItem.getChildren());
				
				//设置第一、二个分隔符可用
				line1View.setVisibility(View.VISIBLE);
				
				// 显示第二级别
				listViewControl2.show();
				
				// 如果第二级别的滚轮仍然有数据，则需填充第三级别的滚轮
				if (listViewControl2.getHighlightedItem().getChildren() != null) {
					// The second wheel's highlighted item is read after updateItems, so it comes
					// from the freshly loaded children.
					listViewControl3.updateItems(listViewControl2.getHighlightedItem().getChildren());
					//显示第二、三个分隔符
					line2View.setVisibility(View.VISIBLE);
					// 显示第三级别
					listViewControl3.show();
				}else 
				{
					//隐藏第二个分隔符
					line2View.setVisibility(View.GONE);
					// 隐藏第三级别
					listViewControl3.hide();
				}
			} else {
				
				//隐藏第一、二个分隔符
				line1View.setVisibility(View.GONE);
				line2View.setVisibility(View.GONE);
				
				// 隐藏第二、第三级别的滚轮
				listViewControl2.hide();
				listViewControl3.hide();
			}
			
		} else if (wheelListViewControl == listViewControl2) {
			// A second-level change only touches the third wheel and the line2 divider, leaving
			// level one and line1 as they are.
			if (selectedItem.getChildren() != null) {
				// 构建第三级别的滚轮
				listViewControl3.updateItems(selectedItem.getChildren());
				//显示第二、三个分隔符
				line2View.setVisibility(View.VISIBLE);
				
				// 显示第三级别
				listViewControl3.show();
			} else {
				
				//隐藏第二个分隔符
				line2View.setVisibility(View.GONE);
				
				// 隐藏第三级别
				listViewControl3.hide();
			}
		}
	}
	
	/**
	 * 隐藏第二个分隔符和第三级别的滚轮
	 */
	public void hideLine2AndListView3(){
		// Does the same hiding as the childless second-level branch, but callable from outside.
		line2View.setVisibility(View.GONE);
		listViewControl3.hide();
		
	}
	
	
	// -------------------------------------------------------------------
	// 回调（当选中某一项时的处理）
	// -------------------------------------------------------------------
	
	/**
	 * 回调接口
	 * 
	 */
	public interface WheelFilterViewControlActionListener {
		
		/**
		 * 选中事件
		 * 
		 * @param filterResult 得到的结果
		 * @param indexPath 各级别选中项的路径
		 */
		public void onSelectFilterItem(WheelFilterResult filterResult, Integer[] indexPath);
	}
	
	/**
	 * 回调对象
	 */
	private WheelFilterViewControlActionListener actionListener;
	
	/**
	 * 获得回调对象
	 * 
	 * @return
	 */
	public WheelFilterViewControlActionListener getActionListener() {
		return actionListener;
	}
	
	/**
	 * 设置回调对象
	 * 
	 * @param actionListener
	 */
	public void setActionListener(WheelFilterViewControlActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public void onClick(View v) {
		// The left button only closes the popup; no callback fires.
		if (v == this.mImageButtonLeft) {
			dismiss();
		}
		if (v == this.mImageButtonRight) {
			// The path always starts with the level-1 tag and gains one tag per deeper level while
			// the current item has children. For example, a level-1 item with children whose
			// level-2 item has none gives a two-entry path.
			ArrayList<Integer> indexPath = new ArrayList<Integer>();
			WheelListItem listItemSelected = listViewControl1.getHighlightedItem();
			indexPath.add(listItemSelected.getTag());
			if (listItemSelected.getChildren() != null) {
				listItemSelected = listViewControl2.getHighlightedItem();
				indexPath.add(listItemSelected.getTag());
			} 


			// 最后一级别的列表（level3）
			if (listItemSelected.getChildren() != null) {
				// Reached only when the level-2 item has children. If level 1 had none,
				// listItemSelected is still the level-1 item, whose children test already failed,
				// so the path stays at one entry.
				listItemSelected = listViewControl3.getHighlightedItem();
				indexPath.add(listItemSelected.getTag());
			}
			
			// 触发回调
			ArrayList<Integer> indexPathList = indexPath;
			// Converted to Integer[] because both createFilterResultBy and the listener interface
			// take an array.
			Integer[] indexPathArray = new Integer[indexPathList.size()];
			indexPathList.toArray(indexPathArray);
			
			WheelFilterResult filterResult = WheelFilterResult.createFilterResultBy(dataSource, indexPathArray);
			// The result is built even when no listener is set, and the popup stays open after the
			// callback.
			if (actionListener != null) {
				actionListener.onSelectFilterItem(filterResult, indexPathArray);
			}
			
		}
	}

	public void setOnImageButtonClickListener(OnImageButtonClickedListener onImageButtonClickedListener) {
		this.onImageButtonClickedListener = onImageButtonClickedListener;
	}
}
