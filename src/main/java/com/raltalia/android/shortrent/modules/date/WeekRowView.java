/*
 * Lays out one week as seven equal cells, fills each cell with a day number and price, and turns
 * taps into date selections. MonthView sets dataSource before calling update, since update reads
 * the check-in and check-out dates and each day's state from it. onMeasure fixes cellSize on the
 * first pass and onLayout places children with it, so the two share that field. Taps reach the
 * weakly held WeekRowViewDateSelectListener either through per-cell listeners installed by update
 * or through onClick, which onFinishInflate registers.
 */
package com.raltalia.android.shortrent.modules.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.TimeUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

@NBSInstrumented
public class WeekRowView extends LinearLayout implements View.OnClickListener {
    
    /**
     * When true, cells may be shorter than their width; otherwise they are measured square.
     */
    private boolean isHeaderRow = false;
    private int cellSize;
    /**
     * Every direct child in order, gathered in onFinishInflate; MonthView uses them to position
     * its markers over a cell.
     */
    public ArrayList<View> checkedTextViews;
    private WeakReference<WeekRowViewDateSelectListener> dateSelectListener;
    /**
     * update and onClick read the data source through this, so it must be set before either runs.
     */
    public WeakReference<CalendarDataSource> dataSource;
    private WeekDescriptor weekDescriptor;
    
    private Context context;
    
    public WeekRowView(Context context) {
        super(context);
        this.context = context;
    }
    
    public WeekRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public WeakReference<WeekRowViewDateSelectListener> getDateSelectListener() {
        return dateSelectListener;
    }



    public void setDateSelectListener(WeakReference<WeekRowViewDateSelectListener> dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }



    public WeekDescriptor getWeekDescriptor() {
        return weekDescriptor;
    }

    public void setWeekDescriptor(WeekDescriptor weekDescriptor) {
        this.weekDescriptor = weekDescriptor;
    }

    public void update(WeekDescriptor weekDescriptor) {
        this.setWeekDescriptor(weekDescriptor);
        final int numChildren = getChildCount();
        // Child index i is matched to day i of the week, so a child that is not a LinearLayout
        // still uses up an index.
        for (int i = 0; i < numChildren; ++i) {
            final View child = getChildAt(i);

            if (child instanceof LinearLayout) {
                // Each cell holds the day-number text first and the price text second; both get
                // the DayDescriptor as their tag.
                final CheckedTextView mtv = (CheckedTextView)((LinearLayout)child).getChildAt(0);
                final DayDescriptor day = weekDescriptor.getWeekDays().get(i);
                mtv.setTag(day);
                final CheckedTextView priceTextView = (CheckedTextView)((LinearLayout)child).getChildAt(1);
                final DayDescriptor price = weekDescriptor.getWeekDays().get(i);
                priceTextView.setTag(price);
                // This listener replaces the one onFinishInflate installed, so bound cells no
                // longer reach onClick. It reads the date from the day-number tag and forwards it
                // only if the listener is set and still alive.
                child.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        CheckedTextView ct = (CheckedTextView) ((LinearLayout)view).getChildAt(0);
                        DayDescriptor info = (DayDescriptor) ct.getTag(); 
                        if (dateSelectListener != null && dateSelectListener.get() != null) {
                            dateSelectListener.get().onDateSelect(WeekRowView.this, info.getDate());
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                    
                });
                try {
                    // When DateUtil.diffDate between the day and now is 0 or 1, the cell's
                    // listener is removed, so those days cannot be picked. If diffDate throws
                    // ParseException, the listener stays.
                    int days = DateUtil.diffDate(day.getDate(), new Date());
                    System.out.println(days+"     "+day.getDate());
                    if (days == 0 || days == 1) {
                        child.setOnClickListener(null);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                
                if (day.isVisible()) {
                    String dayStr = String.valueOf(day.dayOfMonth());
                    mtv.setText(dayStr);
                    TimeUtil.getFormatDateStr(day.getDate(),"yyyy-MM-dd");
                    // The price is divided by 100 with integer division, so "12850" displays as
                    // "¥128". A null or empty price shows nothing, and a non-numeric one throws
                    // NumberFormatException.
                    priceTextView.setText(TextUtils.isEmpty(price.getPrice())?"":String.format("¥%s",Integer.parseInt(price.getPrice())/100));
                    mtv.setVisibility(View.VISIBLE);
                    
                    // compareTo needs the exact same instant, so a selected date with a different
                    // time of day is not highlighted.
                    boolean isCheckInDate = false,isCheckOutDate = false;
                    if (dataSource.get().getCheckInDate() != null && day.getDate().compareTo(dataSource.get().getCheckInDate()) == 0) {
                        isCheckInDate = true;
                    }
                    
                    if (dataSource.get().getCheckOutDate() != null && day.getDate().compareTo(dataSource.get().getCheckOutDate()) == 0) {
                        isCheckOutDate = true;
                    }
                    
                    // Selected ends are shown selected, white and disabled; other days are enabled
                    // only when stateOfDate returns 0.
                    if (isCheckInDate || isCheckOutDate) {
                        mtv.setEnabled(false);
                        mtv.setSelected(true);
                        mtv.setTextColor(Color.WHITE);
                    } else {
                        mtv.setEnabled(dataSource.get().stateOfDate(day.getDate()) == 0);
                        mtv.setSelected(false);
                        mtv.setTextColor(Color.BLACK);
                    }
                    
                } else {
                    // INVISIBLE keeps the cell's space so the seven columns stay aligned.
                    mtv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkedTextViews = new ArrayList<View>();
        final int numChildren = getChildCount();
        for (int i = 0; i < numChildren; ++i) {
            final View child = getChildAt(i);
            // update later replaces these listeners on LinearLayout cells.
            child.setOnClickListener(this);
            checkedTextViews.add(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getMeasuredHeight() <= 0 
                || getMeasuredWidth() <= 0) {
            
            // Not measured yet: derive the cell size from the available width
            int sizeX = MeasureSpec.getSize(widthMeasureSpec);
            int sizeY = MeasureSpec.getSize(widthMeasureSpec);
            int maxMarginTop = 0;
            int maxMarginBottom = 0; 
            // Need to calculate the actual cell sizes
            final int numChildren = getChildCount();
            for (int i = 0; i < numChildren; ++i) {
                final View child = getChildAt(i);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
                sizeX -= (lp.leftMargin);
                sizeX -= (lp.rightMargin);
                if(lp.topMargin>maxMarginTop){
                    maxMarginTop = lp.topMargin;
                }
                if(lp.bottomMargin>maxMarginBottom){
                    maxMarginBottom = lp.bottomMargin;
                }
            }
    
            // Integer division drops the remainder: a 720px width with seven cells of 2px margins
            // on each side leaves 692, giving cellSize 98.
            cellSize = sizeX/7;
    
            int cellWidthSpec = MeasureSpec.makeMeasureSpec(
                    cellSize, MeasureSpec.EXACTLY);
    
            int cellHeightSpec;
    
            // Header cells get at most cellSize in height; other cells get the same exact spec for
            // both sides, which makes them square.
            if (isHeaderRow) {
                cellHeightSpec = MeasureSpec.makeMeasureSpec(
                        cellSize, MeasureSpec.AT_MOST);
            } else {
                cellHeightSpec = cellWidthSpec;
            }
    
            int maxHeight = 0;
            for (int i = 0; i < numChildren; ++i) {
                final View child = getChildAt(i);
                
                child.measure(cellWidthSpec, cellHeightSpec);
                if(child.getMeasuredHeight() > maxHeight){
                    maxHeight = child.getMeasuredHeight();
                }
            }
            
            // Width is the full spec size plus horizontal padding; height is the tallest child
            // plus vertical padding and the largest top and bottom margins.
            sizeX = MeasureSpec.getSize(widthMeasureSpec)+getPaddingLeft()+getPaddingRight();
            sizeY = getPaddingTop()+ maxHeight + getPaddingBottom() +maxMarginTop+maxMarginBottom;
    
            setMeasuredDimension(sizeX, sizeY);
        
        } else {
            
            // Already measured: keep the existing dimensions
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            
        }
    }

    /**
     * Places cells left to right, each cellSize wide and offset by its own left margin from the
     * previous cell's right margin.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        System.currentTimeMillis();
        final int itemHeight = b - t;
        int lastedge = 0;
        final int numChildren = getChildCount();
        for (int i = 0; i < numChildren; ++i) {
            final View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
            // Padding is not applied, so the first cell starts at its own left margin and every
            // cell's top is its top margin.
            int edge = lastedge + lp.leftMargin;
            child.layout(
                    edge, lp.topMargin, edge + cellSize,
                    lp.topMargin + child.getMeasuredHeight());
    
            lastedge = edge + cellSize + lp.rightMargin;
        }
    }

    public void setIsHeaderRow(boolean isHeaderRow) {
        this.isHeaderRow = isHeaderRow;
    }
    
    public static interface WeekRowViewDateSelectListener {
        public void onDateSelect(WeekRowView rowView, Date date);
    }

    @SuppressLint("NewApi") @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
    	
        // Only while no check-in date is set, the list scrolls this row toward its vertical middle
        // over 300ms. The walk up the parents needs a ListView above the row, with a MonthView
        // between them.
        if (dataSource.get().getCheckInDate() == null) {
        	
        	ListView listView = null;
        	MonthView monthView = null;
        	ViewParent parent = this;
        	while(listView==null){
        		parent = parent.getParent();
        		if(parent instanceof ListView){
        			listView = (ListView)parent;
        		}
        		
        		if(parent instanceof MonthView){
        			monthView = (MonthView)parent;
        		}
        	}
        	
            // The distance is the month view's top plus this row's top, minus half the list
            // height; for example 900 + 120 - 400 = 620 pixels.
            listView.smoothScrollBy((monthView.getTop() + this.getTop() - listView.getHeight()/2),300);
        }
        
        // The date comes from the clicked view's own tag, and MonthView takes it as the next
        // check-in or check-out.
        DayDescriptor tag = (DayDescriptor)view.getTag();
        if (dateSelectListener != null) {
            dateSelectListener.get().onDateSelect(this, tag.getDate());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // Only propagate the pressed state to children that duplicate the parent state
	@Override
    protected void dispatchSetPressed(boolean pressed) {
		for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.isDuplicateParentStateEnabled()) {
                getChildAt(i).setPressed(pressed);
            }
        }
    }
}
