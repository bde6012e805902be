/*
 * Lays out a single week as a row of square day cells sized to split the available width seven
 * ways. onFinishInflate gathers the DayInfoView children, onMeasure computes the shared cell size
 * and row height, and onLayout places the children side by side using that stored size, so layout
 * depends on measure having run first.
 */
package com.raltalia.landlord.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Date;

public class WeekRowView extends LinearLayout {
	private Context context;

	public WeekRowView(Context context) {
		super(context);
		this.context = context;
	}

	public WeekRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public interface WeekRowViewDateSelectListener {
		public void onDateSelect(WeekRowView weekRowView, Date date);
	}

	public ArrayList<DayInfoView> dayInfoViews;

	public ArrayList<DayInfoView> getDayInfoViews() {
		return dayInfoViews;
	}

	/*
	 * for measure
	 */
	private int cellSize;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dayInfoViews = new ArrayList<DayInfoView>();

		int numChildren = getChildCount();
		for (int c = 0; c < numChildren; c++) {
			View child = getChildAt(c);
			// Every child must be a DayInfoView; any other child type makes this cast throw.
			dayInfoViews.add((DayInfoView) child);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Once the row has a positive measured size, later passes keep those dimensions and skip
		// re-measuring the children, so cellSize stays at its first computed value.
		if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
			return;
		}

		ViewGroup.MarginLayoutParams margs = null;
		int totalWidth = View.MeasureSpec.getSize(widthMeasureSpec);

		int maxMarginTop = 0;
		int maxMarginBottom = 0;

		int c = 0;
		int numChildren = getChildCount();
		while (c < numChildren) {

			View child = getChildAt(c);
			margs = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			totalWidth -= margs.leftMargin;
			totalWidth -= margs.rightMargin;

			if (margs.topMargin > maxMarginTop)
				maxMarginTop = margs.topMargin;

			if (margs.bottomMargin > maxMarginBottom)
				maxMarginBottom = margs.bottomMargin;

			c++;
		}

		// Horizontal margins of all children are subtracted before the integer split: a width of
		// 720 with seven cells of 2 px side margins gives (720 - 28) / 7 = 98.
		cellSize = totalWidth / 7;

		int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);

		int rowHeight = 0;

		c = 0;
		numChildren = getChildCount();
		while (c < numChildren) {
			View child = getChildAt(c);
			child.measure(cellWidthSpec, cellHeightSpec);
			if (child.getMeasuredHeight() > rowHeight) {
				rowHeight = child.getMeasuredHeight();
			}
			c++;
		}

		int widthWithPadding = View.MeasureSpec.getSize(widthMeasureSpec) + getPaddingLeft() + getPaddingRight();
		// Height uses the tallest child plus the largest top margin and the largest bottom margin
		// found among all children, not each child's own margins.
		int heightWithPadding = getPaddingTop() + rowHeight + getPaddingBottom() + maxMarginTop + maxMarginBottom;

		setMeasuredDimension(widthWithPadding, heightWithPadding);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		System.currentTimeMillis();

		// Each cell gets the square height it was measured with.
		int cellHeight = cellSize;

		int childLeft = 0;

		int numChildren = getChildCount();
		int c = 0;
		while (c < numChildren) {
			View child = getChildAt(c);
			ViewGroup.MarginLayoutParams margs = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			childLeft += margs.leftMargin;
			// Children start at x 0, with y at their top margin, and padding is not added to
			// positions; each cell is cellSize wide and tall.
			child.layout(childLeft, margs.topMargin, childLeft + cellSize, margs.topMargin + cellHeight);
			childLeft += cellSize + margs.rightMargin;
			c++;
		}
	}
}
