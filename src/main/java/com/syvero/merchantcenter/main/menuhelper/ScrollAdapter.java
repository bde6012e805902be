/*
 * Turns a caller-supplied list of StoreHomeItem into menu item views, inflating a new view on
 * every getView call, and reorders, removes or appends entries in that same list. The list
 * reference is kept, not copied, so edits made here and by the caller affect each other.
 */
package com.syvero.merchantcenter.main.menuhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.R;

/**
 * 菜单栏数据列表适配
 */
@SuppressLint("UseSparseArrays")
public class ScrollAdapter implements SAdapter {
    static final long serialVersionUID = 6375921648716632867L;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<StoreHomeInfo.StoreHomeItem> mList;

    public ScrollAdapter(Context c, List<StoreHomeInfo.StoreHomeItem> l) {
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
        mList = l;
    }

    @Override
    public View getView(int position) {
        int size = mList.size();
        View view = null;
        // Positions at or past the end yield null instead of a view; a negative position still
        // reaches List.get and throws.
        if (position < size) {
            StoreHomeInfo.StoreHomeItem storeHomeItem = mList.get(position);
            view = mInflater.inflate(R.layout.pms_center_profile_menu_item, null);

            View itemBg = view.findViewById(R.id.pms_center_menu_bg);
            ImageView ivAvatar = (ImageView) view.findViewById(R.id.pms_center_icon);
            TextView tvName = (TextView) view.findViewById(R.id.pms_center_title);
            TextView tvDetail = (TextView) view.findViewById(R.id.pms_center_subTitle);

            // Tagging the view with its item lets a click handler get the StoreHomeItem back from
            // the view alone.
            view.setTag(storeHomeItem);
            EnumStoreHomeModuleType type = EnumStoreHomeModuleType.getEnum(storeHomeItem.type);
            int iconDrawable = type.getIcon();
            // The type's icon is the placeholder, which the loader also shows when there is no iconUrl.
            ImageLoader.loadImage(storeHomeItem.iconUrl, ivAvatar, iconDrawable);

            // The cast assumes the background view sits inside a FrameLayout in the item layout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) itemBg.getLayoutParams();

            itemBg.setVisibility(View.VISIBLE);

            // Margins of 13dp left and right and 5dp top and bottom, converted to pixels for the
            // current screen density.
            lp.setMargins(DisplayUtils.dip2px(13.0F), DisplayUtils.dip2px(5.0F), DisplayUtils.dip2px(13.0F), DisplayUtils.dip2px(5.0F));

            // Setting the changed params back on the view makes the new margins take effect at its
            // next layout.
            itemBg.setLayoutParams(lp);

            itemBg.setBackgroundResource(R.drawable.pms_center_menu_ui_2_bg);

            tvName.setText(storeHomeItem.name);
            tvDetail.setText(storeHomeItem.description);
        }
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void exchange(int startIndex, int endIndex) {
        // A move rather than a swap: with [A, B, C, D], exchange(0, 2) removes A to get [B, C, D],
        // then inserts it at index 2, giving [B, C, A, D].
        Object obj = getMoveItem(startIndex);
        mList.remove(startIndex);
        mList.add(endIndex, (StoreHomeInfo.StoreHomeItem) obj);
    }

    private OnDataChangeListener dataChangeListener = null;

    public OnDataChangeListener getOnDataChangeListener() {
        return dataChangeListener;
    }

    public void setOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void delete(int pos) {
        // Only the upper bound is checked, so an index past the end is ignored while a negative
        // one throws.
        if (pos < getCount()) {
            mList.remove(pos);
        }
    }

    public void add(StoreHomeInfo.StoreHomeItem storeHomeItem) {
        // New entries always go to the end of the list.
        mList.add(storeHomeItem);
    }

    public StoreHomeInfo.StoreHomeItem getMoveItem(int pos) {
        return mList.get(pos);
    }

    public interface OnDataChangeListener {
        long serialVersionUID = 7244151580341407012L;

        void onDataChange();
    }

}
