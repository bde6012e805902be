/*
 * Backs a ViewPager with a fixed list of ready-made views. Each view is added to the container
 * when its page is created and removed when the page is destroyed, and a null list gives no pages.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the traffic tab: each page is one of the given views.
 */
public class HomePageTrafficAdapter extends PagerAdapter {
	private final ArrayList<View> pageViews;

	public HomePageTrafficAdapter(ArrayList<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews == null ? 0 : pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view itself is the page's key. That is why isViewFromObject can compare by identity,
		// and why destroyItem can cast the key back to a view.
		View view = pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
