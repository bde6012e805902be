/*
 * Arranges one week of day cells in a single row of equal-width cells. onFinishInflate gathers the
 * children as DayInfoViews for MonthView to fill. onMeasure divides the width left after
 * horizontal margins by seven into cellSize and sizes the row to its tallest cell. onLayout places
 * cells left to right using that same cellSize, so layout depends on a measure pass having set it.
 */
package com.raltalia.landlord.pages.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * 一行7天
 */
public class WeekRowView extends LinearLayout {

	/**
	 * 一行7天的DayInfoView
	 */
	public ArrayList<DayInfoView> dayInfoViews;
	private int cellSize;
	private Context context;
	public WeekRowView(Context context) {
		super(context);
		this.context = context;
	}
	public WeekRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public ArrayList<DayInfoView> getDayInfoViews() {
		return dayInfoViews;
	}

	/**
	 * 将所有子View作为DayInfoView添加到dayInfoViews中。
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.dayInfoViews = new ArrayList<DayInfoView>();
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			// Every child must be a DayInfoView; any other child makes this cast throw.
			dayInfoViews.add((DayInfoView)child);
		}
	}

	// 测量每一天的宽和高，已测量过则沿用原尺寸
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		final int cellPadding = 5;
		// Once the row has a nonzero measured size it keeps it, so later measure passes never
		// recompute cellSize, even if the width changes.
		final boolean isHeightUpdated = this.getMeasuredHeight() > 0 && this.getMeasuredWidth() > 0;
		if (isHeightUpdated) {
			this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
		} else {
			int totalWidth = MeasureSpec.getSize(widthSpec);

			int maxMarginTop = 0;
			int maxMarginBottom = 0;
			for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {
				View child = this.getChildAt(i);
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
				// Both horizontal margins of every cell come off the width before it is split into
				// seven.
				totalWidth -= lp.leftMargin;
				totalWidth -= lp.rightMargin;
				if (lp.topMargin > maxMarginTop) {
					maxMarginTop = lp.topMargin;
				}
				if (lp.bottomMargin > maxMarginBottom) {
					maxMarginBottom = lp.bottomMargin;
				}
			}
			
			// Integer division drops the remainder: 700 px with 4 px of total margins leaves 696,
			// so each cell is 99 px and 3 px go unused.
			this.cellSize = totalWidth / 7;
			int childWidthSpec = MeasureSpec.makeMeasureSpec(this.cellSize, MeasureSpec.EXACTLY);
			// 高度比宽度多 cellPadding * 6
			int childHeightSpec = childWidthSpec + cellPadding * 6;
			
			int maxChildHeight = 0;
			for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {
				View child = this.getChildAt(i);
				child.measure(childWidthSpec, childHeightSpec);
				if (child.getMeasuredHeight() > maxChildHeight) {
					maxChildHeight = child.getMeasuredHeight();
				}
			}
			// 设置大小
			int totalMeasuredWidth = MeasureSpec.getSize(widthSpec) + this.getPaddingLeft() + this.getPaddingRight();
			// Height uses the largest top and bottom margins found, not those of any one cell.
			int totalMeasuredHeight = this.getPaddingTop() + maxChildHeight + this.getPaddingBottom() + maxMarginTop + maxMarginBottom;
			this.setMeasuredDimension(totalMeasuredWidth, totalMeasuredHeight);
		}
	}

	/**
	 * 给View  设置   位置（左右上下）的位置，测量在onMeasure（）方法中
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		long startOnLayout = System.currentTimeMillis();
		int currentLeftOffset = 0;
		for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {
			View child = this.getChildAt(i);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
			// Only margins and cellSize advance the offset; left padding is not added.
			currentLeftOffset += lp.leftMargin;
			// Each cell is inset 1 px on every side, which leaves a 2 px gap between neighbours.
			// Each cell keeps the height it was measured with.
			child.layout(currentLeftOffset + 1, lp.topMargin + 1, currentLeftOffset + this.cellSize - 1, lp.topMargin + child.getMeasuredHeight() - 1);
			currentLeftOffset += this.cellSize + lp.rightMargin;
		}
	}

	/**
	 * 某一天被选中时的回调
	 */
	public interface WeekRowViewDateSelectListener {
		public void onDateSelect(WeekRowView weekRowView, Date date);
	}
}
