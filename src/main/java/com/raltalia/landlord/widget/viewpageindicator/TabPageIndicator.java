/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager takes over the pager's page
 * change listener and builds the tabs. setCurrentItem moves the pager, recolours the tabs and
 * scrolls the chosen tab towards the middle. Pager events come back through the listener methods,
 * which update the tabs and then pass each event on to the listener set with
 * setOnPageChangeListener, because the pager holds only one listener.
 */
package com.raltalia.landlord.widget.viewpageindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page, titled with the adapter's page titles. The tab of
 * the current page is selected; a tap selects its page. When the adapter is an IconPagerAdapter,
 * a non-zero icon id is drawn right of the title (the order tabs use it for their red dots).
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing; call notifyDataSetChanged to rebuild the
		// tabs.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// The old pager stops reporting here; otherwise its page changes would still move
			// these tabs.
			viewPager.setOnPageChangeListener(null);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// This needs a bound pager. The tabs are rebuilt from scratch, so their count always
		// equals the adapter's count.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextColor(0xFF333333);
			if (iconAdapter != null && iconAdapter.getIconResId(i) != 0) {
				tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconAdapter.getIconResId(i), 0);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This only moves the pager; the tab highlight follows when the pager reports
					// onPageSelected.
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// The old selection is clamped to the new count: a selection of 4 with 3 pages becomes 2,
		// and with 0 pages it becomes -1, which the next line turns into 0.
		if (selectedIndex >= adapter.getCount()) {
			selectedIndex = adapter.getCount() - 1;
		}
		setCurrentItem(Math.max(selectedIndex, 0));
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			tab.setTextColor(selected ? 0xFFFF6A3C : 0xFF333333);
			if (selected) {
				// Centres the tab: a tab at left 300 with width 100, in a strip 400 wide, scrolls
				// to 300 - 150 = 150; the result is never below 0.
				smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// This runs before forwarding, so the outside listener already sees the new tab selected.
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
