/*
 * Shows a caller-built list of views as pages. Each setViewPageViews call copies the views into
 * its own list and installs a fresh adapter, so the pager starts over with the new set.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of ready-made views (the home page's order cards).
 */
public class CustomerViewPage extends ViewPager {

    private final List<View> pages = new ArrayList<View>();

    public CustomerViewPage(Context context) {
        super(context);
    }

    public CustomerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPageViews(List<View> views) {
        pages.clear();
        if (views != null) {
            pages.addAll(views);
        }
        // The adapter reads the shared pages list, and each page view is its own key, so
        // isViewFromObject compares by identity.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // A view can have only one parent, so a page still held by another container is
                // taken out before it is added here. One case is a pager that still holds the page
                // under an earlier adapter.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
