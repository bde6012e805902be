package com.syvero.libs.view.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A pager over a list of items owned by a fragment: each page is the view that
 * onCreateItemView builds for its item. Pages are rebuilt after notifyDataSetChanged, so a list
 * that lost an item shows at once.
 */
public abstract class BasePagerAdapter<F extends Fragment, T> extends PagerAdapter {

    /** The fragment that shows the pager; its activity is the context of the pages. */
    protected F mContext;
    protected List<T> mDatas;

    public BasePagerAdapter(F fragment, List<T> datas) {
        this.mContext = fragment;
        this.mDatas = datas;
    }

    public abstract View onCreateItemView(T data, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = onCreateItemView(mDatas.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
