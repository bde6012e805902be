/*
 * Builds a header bar of four filter tabs (time, room filter, sort, location) above the room
 * search results. onClick routes each tap: most tabs notify the FilterUpdateListener, close any
 * open popup, highlight the tapped tab with changeViewSelector, then notify again. The sort tab
 * instead opens a drop-down, whose choice sets the tab's label and color and reports the new sort
 * type. Labels and the badge are set from outside through updateWithFilter and the set*Label
 * methods. initView, called by every constructor, inflates and binds the views, so all setters
 * depend on construction having finished.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.pages.rooms.common.SortTypeFilterContentView;
import com.raltalia.common.utils.DateUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class NewSearchFilterListHeaderView extends FrameLayout implements
                                                             View.OnClickListener {

    /**
     * Of these callbacks, the ones this class itself invokes are the time, filter and sort-type
     * prepare callbacks, onFilterTimeClick, onFilterFilterClick, onFilterSortTypeChanged and
     * onFilterMoreChanged.
     */
    public static interface FilterUpdateListener {
	// 时间相关
	public void onFilterCheckDatePrepare();

	public void onFilterCheckDateClick();
	
	//显示筛选列表页面
	public void onFilterFilterPrepare();
	
	public void onFilterFilterClick();
	

	// 排序、更多。
	public void onFilterSortTypePrepare();

	public void onFilterMorePrepare();

	public void onFilterMoreChanged();

	public void onFilterPriceRangePrepare();

	public void onFilterPriceRangeChanged(RoomPriceRange priceRange);

	public void onFilterRoomTypePrepare();

	public void onFilterRoomTypeChanged(
			RoomTypeInfo roomTypeInfo, String roomTypeName);

	public void onFilterSortTypeChanged(RoomSearchSortType sortType);

	public void onFilterTimePrepare();

	public void onFilterTimeClick();
    }

    public boolean isSortTypeClickable = true;
    private RelativeLayout layout_time;
    private RelativeLayout layout_roomfilter;
    private RelativeLayout layoutSort;
    private RelativeLayout layoutSqure;
    private ImageView imgLine, imgLine1;
    private TextView tv_time,tv_img,tv_roomfilter;
    private TextView tvSort;
    private TextView tvSqure;
    /**
     * Read through isFlag by showSortPopWindow, which passes it on to the sort content view.
     */
    public boolean flag;
    private View search_filter_root;
    private Context context;

    
    
    private FilterUpdateListener updateListener;
    private PopupWindow popupWindow;

    private QuickFindResponseInfo qInfo;
    /**
     * Updates only the sort tab from the filter; the filter must be non-null because the log line
     * dereferences it. A null sort type or an empty name leaves the label and its color untouched.
     */
    public void updateWithFilter(RoomSearchFilter filter) {
	Log.i("1117", filter.getCheckinDate()+"::"+DateUtil.DEFAULT_SIMPLE_DATE_FORMAT);
	RoomSearchSortType sortType = filter.getSortType();

	if (sortType != null) {
	    String sortTypeName = sortType.getName();
	    if (!TextUtils.isEmpty(sortTypeName)) {
		tvSort.setText(sortTypeName);
		// The default sort name is drawn gray (#767676) and any other name green (#17BD88).
		if("推荐排序".equals(sortTypeName)){
			tvSort.setTextColor(Color.parseColor("#767676"));
		}else{
			tvSort.setTextColor(Color.parseColor("#17BD88"));
		}
	    }
	}
    }

    public void updateWithQuickFind(QuickFindResponseInfo qInfo){
    this.qInfo = qInfo;
    qInfo.getQuickBaseItem().getBeginDate();
    qInfo.getQuickBaseItem().getEndDate();
    }
    
    public FilterUpdateListener getUpdateListener() {
	return updateListener;
    }

    public void setUpdateListener(FilterUpdateListener updateListener) {
	this.updateListener = updateListener;
    }

    
    
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        // Also refreshes the sort label from the global search filter, so the filter manager, its
        // search filter and its sort type must all be non-null when this is called.
        tvSort.setText(MayiApplication.getInstance().getFilterManager().getSearchFilter().getSortType().getName());
    }
    
    
    
    public void setLayoutSortGone(){
    	layoutSort.setVisibility(View.GONE);
    }

    private void initView() {
    	// attachToRoot is true, so the layout becomes this FrameLayout's child, and the
    	// findViewById calls that follow search inside it.
    	search_filter_root = LayoutInflater.from(getContext()).inflate(
                R.layout.new_search_filter_header_view, this, true);
    	layout_time = (RelativeLayout) findViewById(R.id.layout_time);
    	layout_roomfilter = (RelativeLayout) findViewById(R.id.layout_roomfilter);
    	// The location tab is held in the layoutSqure and tvSqure fields.
    	layoutSqure = (RelativeLayout) findViewById(R.id.layout_location);
	layoutSort = (RelativeLayout) findViewById(R.id.layout_sort);
	tv_time = (TextView) findViewById(R.id.tv_time);
	tv_roomfilter = (TextView) findViewById(R.id.tv_roomfilter);
	tv_img = (TextView) findViewById(R.id.tv_img);
	tvSort = (TextView) findViewById(R.id.tv_sort);
	tvSqure=(TextView)findViewById(R.id.tv_location);
	layout_time.setOnClickListener(this);
	layout_roomfilter.setOnClickListener(this);
	layoutSort.setOnClickListener(this);
	layoutSqure.setOnClickListener(this);
	imgLine=(ImageView) findViewById(R.id.img);
	imgLine1=(ImageView) findViewById(R.id.img1);
    }
    

    public void setFilterSortType(){
    	tvSort.setText(RoomSearchSortType.RoomSearchSortTypeDefault.getName());
    }

	public void setHideImageView(){
		if(imgLine!=null){
			imgLine.setVisibility(View.GONE);
		}
		

    }
    
    @Override
    public void onClick(View v) {
        // Enter and exit bracket the whole handler; no branch returns early, so exit is always
        // reached.
        NBSEventTraceEngine.onClickEventEnter(v, this);
    	
    	if(layout_time == v){
    		 if (updateListener != null) {
    			 updateListener.onFilterTimePrepare();
    	        }
    		 // Must come before changeViewSelector, because cancelPopWindow clears every tab's
    		 // selection; swapping the two would erase the new highlight.
    		 cancelPopWindow();
			changeViewSelector(1);
    	    
			if (updateListener != null) {
			    updateListener.onFilterTimeClick();
	        }
    		
		}else if(layout_roomfilter == v){
			if (updateListener != null) {
   			 updateListener.onFilterFilterPrepare();
   	        }
   		 cancelPopWindow();
			changeViewSelector(2);
   	    
			if (updateListener != null) {
			    updateListener.onFilterFilterClick();
	       }
		}else if(layoutSort == v){
			// 排序条件
			if (updateListener != null) {
			    updateListener.onFilterSortTypePrepare();
			    }
			 cancelPopWindow();
				changeViewSelector(3);
			// Unlike the time and filter tabs, the sort tab has no second callback here; the
			// listener hears the result only when an item is picked in the drop-down.
			showNewSortPopWindow();
			
		 
		}else if (layoutSqure == v) {
			 // The location tab has no prepare callback; it reports onFilterMoreChanged and then
			 // logs an analytics event.
			 cancelPopWindow();
	         changeViewSelector(4);
	         if (updateListener != null) {
				 updateListener.onFilterMoreChanged();
		        }
        	MobclickAgent.onEvent(context, "room_list_district");
	    } 
        NBSEventTraceEngine.onClickEventExit();
    }

    // 取消所有筛选项的选中状态

	public void resetViewSelector() {
		// Same result as changeViewSelector with any tag outside 1 to 4.
		tv_time.setSelected(false);
		tv_roomfilter.setSelected(false);
		tvSort.setSelected(false);
		tvSqure.setSelected(false);

	}

	/**
	 * Tags 1 to 4 select time, room filter, sort and location respectively, clearing the other
	 * three; any other value clears all four, which cancelPopWindow uses with 5.
	 */
	public void changeViewSelector(int tag) {
		switch (tag) {
		case 1:
			tv_time.setSelected(true);
			tv_roomfilter.setSelected(false);
			tvSort.setSelected(false);
			tvSqure.setSelected(false);
			break;

		case 2:
			tv_time.setSelected(false);
			tv_roomfilter.setSelected(true);
			tvSort.setSelected(false);
			tvSqure.setSelected(false);
			break;
		case 3:
			tv_time.setSelected(false);
			tv_roomfilter.setSelected(false);
			tvSort.setSelected(true);
			tvSqure.setSelected(false);
			break;
		case 4:
			tv_time.setSelected(false);
			tv_roomfilter.setSelected(false);
			tvSort.setSelected(false);
			tvSqure.setSelected(true);
			break;
		default:
			tv_time.setSelected(false);
			tv_roomfilter.setSelected(false);
			tvSort.setSelected(false);
			tvSqure.setSelected(false);
			break;

		}
	}

    /**
     * Set to 2 by showSortPopWindow and reset to 0 by cancelPopWindow; onDismiss treats 1 and 3
     * specially.
     */
    private int windowType = 0;
    /**
     * Only stored and returned here; no method in this class changes the UI from it.
     */
    private int filterItemNum = 0;


	/**
	 * 新的排序面板
	 */
    private void showNewSortPopWindow(){
    	// The stored context must be an Activity, or this cast throws ClassCastException.
    	NewSortPopupWindow ncp = new NewSortPopupWindow((Activity)context);
    	ncp.setListViewItem(new NewSortPopupWindow.PopwindowOnItemClickListener() {
			
			@Override
			public void onItemClick(RoomSearchSortType sortType,int position) {
				// Picking an item sets gray for the default sort and green otherwise, as updateWithFilter does.
				if("推荐排序".equals(sortType.getName())){
					tvSort.setTextColor(Color.parseColor("#767676"));
				}else{
					tvSort.setTextColor(Color.parseColor("#17BD88"));
				}
				tvSort.setText(sortType.getName());
				if (updateListener != null) {
					updateListener.onFilterSortTypeChanged(sortType);
				}
			}
		});
    	// The drop-down sits under imgLine and is not kept in popupWindow, so cancelPopWindow and
    	// isPopWindowShowing do not see it.
    	ncp.showAsDropDown(imgLine);
    	
    }
    /**
     * 显示排序面板
     */
    private void showSortPopWindow(){
    	windowType = 2;
		SortTypeFilterContentView view= new SortTypeFilterContentView(getContext());
		// Preselects the sort type currently held by the global search filter.
		view.initWithSelectedSortType(MayiApplication.getInstance().getFilterManager().getSearchFilter().getSortType(),isFlag());
		view.setSortTypeListener(new SortTypeFilterContentView.SortTypeFilterContentViewListener() {
			@Override
			public void onSelectSortType(RoomSearchSortType newSortType) { // 选择排序规则
			    if("推荐排序".equals(newSortType.getName())){
				tvSort.setTextColor(Color.parseColor("#333333"));
			    }else{
			    	//筛选项目选中色
				tvSort.setTextColor(Color.parseColor("#3EB382"));
			    }
				tvSort.setText(newSortType.getName());
				// Closing the panel also clears the tab highlight through cancelPopWindow, before
				// the listener is told the new sort type.
				cancelPopWindow();
				if (updateListener != null) {
					updateListener.onFilterSortTypeChanged(newSortType);
				}
			}
		});
		view.layoutBottom.setOnClickListener(new View.OnClickListener() { // 已完成
			@Override
			public void onClick(View arg0) {
			    NBSEventTraceEngine.onClickEventEnter(arg0, this);
				cancelPopWindow();
				 NBSEventTraceEngine.onClickEventExit();
			}
		});
		view.layoutShadowView.setOnClickListener(new View.OnClickListener() { // 阴影
			@Override
			public void onClick(View arg0) {
			    NBSEventTraceEngine.onClickEventEnter(arg0, this);
				cancelPopWindow();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, false);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() { 
				// 类型为1或3的弹窗不在这里收起
				if (popupWindow == null || (windowType != 1 && windowType != 3)) {
				    cancelPopWindow();
				}
			}
		});
		// A background drawable is set because PopupWindow needs one for outside touches and back
		// presses to dismiss it on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(imgLine);
    } 
    
    /**
     * Dismisses the tracked popup if it is showing, then always resets windowType and clears all
     * tab highlights.
     */
    public void cancelPopWindow(){
    	if(popupWindow != null && popupWindow.isShowing()){
    		popupWindow.dismiss();
    	}
    	windowType = 0;
    	changeViewSelector(5);
    }
    
    /**
     * Returns false when no panel has been created yet.
     */
    public boolean isPopWindowShowing(){
    	if (popupWindow != null) {
			return popupWindow.isShowing();
		}
    	return false ;
    }

    public void setCheckDate(String checkIn, String checkOut){
		Log.i("yyc", "setCheckDate...checkIn="+checkIn);
		Log.i("yyc", "setCheckDate...checkOut="+checkOut);
	}
   
    public void setLocationLabel(String locationName, int color){
    		Log.i("0927", "setLocationLabel...");
    		// The text color is set to gray here whatever text is given.
    		tvSqure.setText(locationName);
    		tvSqure.setTextColor(Color.parseColor("#767676"));
    }
    
    /**
     * Limits the location label to maxEms on a single line, cutting overflow with a trailing
     * ellipsis.
     */
    public void setMaxEms(int maxEms){
    	tvSqure.setMaxEms(maxEms);
    	tvSqure.setSingleLine(true);
    	tvSqure.setEllipsize(TextUtils.TruncateAt.END);
    }
    
    public void setRoomfilterLabel(String roomfilter){
			// "0" hides the badge; any other value, such as "3", shows it with that text.
			if("0".equals(roomfilter)){
				tv_img.setVisibility(View.GONE);
				
			}else{
				tv_img.setVisibility(View.VISIBLE);
				tv_img.setText(roomfilter);
			}
    }
    
    public void setTimeLabel(String time, int color){
    		// Sets the time tab's text and draws it in the same gray as the location label.
    		tv_time.setText(time);
    		tv_time.setTextColor(Color.parseColor("#767676"));
    }
    
    public int getFilterItemNum() {
		return filterItemNum;
	}
    public void setFilterItemNum(int filterItemNum) {
    	this.filterItemNum = filterItemNum;
	}
    
    /**
     * Each constructor stores the context before initView, since the click handler and the sort
     * drop-down read that field.
     */
    public NewSearchFilterListHeaderView(Context context) {
	super(context);
	this.context = context; 
	initView();
    }

    public NewSearchFilterListHeaderView(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.context = context; 
	initView();
    }

    public NewSearchFilterListHeaderView(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
	this.context = context; 
	initView();
    }

}
