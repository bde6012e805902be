/*
 * A refreshable list view that keeps the current section's header pinned at the top. The header is
 * drawn as a sibling view in the list's FrameLayout parent. setAdapter accepts only a
 * SectionListAdapter and a FrameLayout parent, creates the header view and adds it on top of the
 * list. onMeasure and onLayout size the header and place it at the top. Every layout and scroll
 * pass calls configureHeaderView, which gets a state from getPinnedHeaderState and then hides the
 * header, slides it up, or rebinds it to the current section.
 */
package com.raltalia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.raltalia.common.adapter.SectionHeaderItem;
import com.raltalia.common.adapter.SectionIndexPath;
import com.raltalia.common.adapter.SectionItem;
import com.raltalia.common.adapter.SectionListAdapter;

import java.util.ArrayList;

public class SectionListView extends RefreshListView {
	
	/**
	 * INVISIBLE hides the header, PUSHED_UP shifts it up as the next section comes in, and VISIBLE
	 * binds it and pins it at y = 0.
	 */
	private enum PinnedHeaderState {
		INVISIBLE, PUSHED_UP, VISIBLE;
	}
	
	private View pinnedHeaderView;
	private int pinnedHeaderViewWidth;
	private int pinnedHeaderViewHeight; 
	
	private ArrayList<AbsListView.OnScrollListener> scrollListeners = new ArrayList<AbsListView.OnScrollListener>();
	private SectionListAdapter sectionAdapter;

	public SectionListView(Context context) {
		super(context);
		commonInitialisation();
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		commonInitialisation();
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		commonInitialisation();
	}
	
	/**
	 * Final, so the call from the constructors cannot reach a subclass override; fading edges are
	 * turned off at the top of the list.
	 */
	protected final void commonInitialisation() {
		setVerticalFadingEdgeEnabled(false);
		setFadingEdgeLength(0);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeaderView != null) {
			// The header is measured with the list's own specs, so its width matches the list's
			// width.
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			pinnedHeaderViewWidth = pinnedHeaderView.getMeasuredWidth();
			pinnedHeaderViewHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeaderView != null) {
			// The header is reset to the top here; configureHeaderView may then move it up or hide
			// it.
			pinnedHeaderView.layout(0, 0, pinnedHeaderViewWidth, pinnedHeaderViewHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// Only a SectionListAdapter can supply index paths and header views, so other adapters are
		// rejected before super.setAdapter runs.
		if (!(adapter instanceof SectionListAdapter)) {
			throw new IllegalArgumentException("The adapter needds to be of type " + String.valueOf(SectionListAdapter.class) + 
					" and is " + String.valueOf(adapter.getClass()));
		}
		super.setAdapter(adapter);
		
		sectionAdapter = (SectionListAdapter)adapter;
		
		ViewParent listViewParent = getParent();
		// The earlier header is removed first, so calling setAdapter again does not stack several
		// pinned headers in the parent.
		if(listViewParent instanceof FrameLayout){
			//create pinned header view
			if (pinnedHeaderView != null) {
				((FrameLayout) listViewParent).removeView(pinnedHeaderView);
			}
			// Created with no view to reuse and section 0; each VISIBLE pass rebinds it to the
			// real section.
			pinnedHeaderView = ((SectionListAdapter)adapter).createSectionHeaderView(null, 0);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
		            FrameLayout.LayoutParams.MATCH_PARENT,
		            FrameLayout.LayoutParams.WRAP_CONTENT);
        /*
         * add pinned header view to the list parent
         */
			((FrameLayout)listViewParent).addView(pinnedHeaderView, layoutParams);
			if (adapter.isEmpty()) {
				pinnedHeaderView.setVisibility(View.INVISIBLE);
			}
		}else{
                throw new IllegalStateException("Section List should have FrameLayout as parent!");
        }

	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Runs after super.onScroll, so the header follows every scroll step.
		configureHeaderView(firstVisibleItem);
	}
	
	/*
	 * refresh the header view
	 */
	private void configureHeaderView(int position) {
		if (sectionAdapter == null || sectionAdapter.isEmpty()) {
			return;
		}
		
		int section = 0;
		// Header views added to the list come before the data rows; with one header view, position
		// 0 gives row -1 and the pinned header is hidden.
		int row = position - getHeaderViewsCount();
		if (row < 0) {
			pinnedHeaderView.setVisibility(View.INVISIBLE);
			return;
		}
		
		SectionIndexPath indexPath = sectionAdapter.getIndexPathFromPosition(row);
		section = indexPath.getSection();
		
		PinnedHeaderState state = getPinnedHeaderState(indexPath);
		Log.i("mayi", "state:" + state);
		if (state == PinnedHeaderState.INVISIBLE) {
			pinnedHeaderView.setVisibility(View.INVISIBLE);
		} else if (state == PinnedHeaderState.PUSHED_UP) {
			View firstView = getChildAt(0);
			if (firstView == null) {
				return;
			}
			int bottom = firstView.getBottom();
			int headerHeight = pinnedHeaderView.getHeight();
			int y;
			// When the last row's bottom rises above the header's height, the header moves up by
			// the difference: bottom 30 with height 50 gives y = -20, leaving 30px visible.
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
			} else {
				y = 0;
			}
			// The header is laid out again only when its top actually changes, which avoids extra
			// layout work while scrolling.
			if (pinnedHeaderView.getTop() != y) {
				pinnedHeaderView.layout(0, y, pinnedHeaderViewWidth, y + pinnedHeaderViewHeight);
			}
		} else if (state == PinnedHeaderState.VISIBLE) {
			ArrayList<SectionItem> sections = sectionAdapter.getSections();
			// Fills the pinned view with the header data of the current section.
			SectionHeaderItem headerItem = sections.get(section).getHeader();
			sectionAdapter.updateHeaderView(headerItem, pinnedHeaderView);
			pinnedHeaderView.setVisibility(View.VISIBLE);
			if (pinnedHeaderView.getTop() != 0) {
				pinnedHeaderView.layout(0, 0, pinnedHeaderViewWidth, pinnedHeaderViewHeight);
			}
		}
		
	}
	
	/**
	 * 根据位置，获取标题显示状态属性
	 */
	private PinnedHeaderState getPinnedHeaderState(SectionIndexPath indexPath) {
		ArrayList<SectionItem> sections = sectionAdapter.getSections();
		// A negative row in section 0 shows the header only once the first child has scrolled
		// partly above the list's top.
		if (indexPath.getRow() < 0 && indexPath.getSection() == 0) {
			View firstView = getChildAt(0);
			if (firstView != null && firstView.getTop() < 0) {
				return PinnedHeaderState.VISIBLE;
			} else {
				return PinnedHeaderState.INVISIBLE;
			}
		} else if (indexPath.getRow() == sections.get(indexPath.getSection()).getItems().size() - 1
				&& indexPath.getSection() != sections.size() - 1) {
			return PinnedHeaderState.PUSHED_UP;
		} else {
			return PinnedHeaderState.VISIBLE;
		}
	}

}
