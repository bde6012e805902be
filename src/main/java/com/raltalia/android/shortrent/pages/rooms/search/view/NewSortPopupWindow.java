/*
 * Shows a bottom popup of room-search sort options built from every RoomSearchSortType value,
 * dropping one type when the current search filter has no keyword. The constructor builds the
 * list, highlights the row for the filter's current sort type, dims the host activity and sets up
 * the popup, and the dismiss listener undoes the dimming. Tapping a row highlights it in
 * SortAdapter. If a listener was registered through setListViewItem, the tap also reports the
 * chosen type and its position and closes the popup. The close icon dismisses the popup without
 * reporting anything.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NewSortPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Kept so the constructor can dim this activity's window and the dismiss listener can restore
     * it later.
     */
    private Activity activity;
    private View mMenuView;
    private final ImageView iv_close;
    private ListView lv_sort_menu;
    /**
     * Keeps the order of RoomSearchSortType.values() minus any skipped entry; adapter positions
     * and the reported position index into this list.
     */
    private final List<RoomSearchSortType> sortList;
    private SortAdapter sortAdapter;

    /**
     * Callback for a row tap, given the chosen sort type and its position in the displayed list.
     */
    public interface PopwindowOnItemClickListener {
        void onItemClick(RoomSearchSortType sortType, int position);
    }

    /**
     * While null, a tap only moves the highlight and the popup stays open.
     */
    private PopwindowOnItemClickListener listViewListener;

    public NewSortPopupWindow(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own setWidth and setHeight below decide its
        // size.
        mMenuView = inflater.inflate(R.layout.pop_window_search_sort_new, null);

        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        lv_sort_menu = (ListView) mMenuView.findViewById(R.id.lv_sort_menu);

        // The sort types are filtered here, once, at construction, so a keyword entered later does
        // not change an already built popup.
        RoomSearchSortType sortTypes[] = RoomSearchSortType.values();
        sortList = new ArrayList<RoomSearchSortType>();
        for (int i = 0; i < sortTypes.length; i++) {
            RoomSearchSortType sortType = sortTypes[i];
            //没有关键字时列表不显示类型值为3的排序
            if (MayiApplication.getInstance().getFilterManager() != null
                    && MayiApplication.getInstance().getFilterManager().getSearchFilter() != null
                    && TextUtils.isEmpty(MayiApplication.getInstance().getFilterManager().getSearchFilter().getKeyword())) {
                // Example: with a null or empty keyword, a type whose getTypeValue() is 3 is
                // skipped, so every type after it moves up one position in sortList.
                if (sortType.getTypeValue() != 3) {
                    sortList.add(sortType);
                }
            } else {
                // Reached when the filter manager or search filter is null or a keyword is
                // present, and then every type is kept.
                sortList.add(sortType);
            }
        }
        sortAdapter = new SortAdapter(context, sortList);
        lv_sort_menu.setAdapter(sortAdapter);

        if (MayiApplication.getInstance().getFilterManager() != null) {
            if(MayiApplication.getInstance().getFilterManager().getSearchFilter() != null){
                if (MayiApplication.getInstance().getFilterManager().getSearchFilter().getSortType() !=null) {
                    if (sortAdapter != null) {
                        RoomSearchSortType roomSearchSortType = MayiApplication.getInstance().getFilterManager().getSearchFilter().getSortType();
                        // Each known sort type maps to a fixed row position from 0 to 6. Any other
                        // type gives -1, which matches no position, so no row is highlighted.
                        if (roomSearchSortType.getTypeValue() == RoomSearchSortType.RoomSearchSortTypeDefault.getTypeValue()) {
                            sortAdapter.setSelectItem(0);
                        } else if (roomSearchSortType.getTypeValue() == RoomSearchSortType.RoomSearchSortTypeCommentHeightCount.getTypeValue()) {
                            sortAdapter.setSelectItem(1);
                        } else if (roomSearchSortType.getTypeValue() == RoomSearchSortType.RoomSearchSortTypeBookCount.getTypeValue()) {
                            sortAdapter.setSelectItem(2);
                        } else if (roomSearchSortType.getTypeValue() == RoomSearchSortType.RoomSearchSortTypeCommentLowCount.getTypeValue()) {
                            sortAdapter.setSelectItem(3);
                        } else if (roomSearchSortType.getTypeValue() == RoomSearchSortType.RoomSearchSortTypePriceLow2High.getTypeValue()) {
                            sortAdapter.setSelectItem(4);
                        } else if (roomSearchSortType.getTypeValue() == RoomSearchSortType.RoomSearchSortTypePriceHigh2Low.getTypeValue()) {
                            sortAdapter.setSelectItem(5);
                        } else if (roomSearchSortType.getTypeValue() == RoomSearchSortType.RoomSearchSortTypeNearest.getTypeValue()) {
                            sortAdapter.setSelectItem(6);
                        } else {
                            sortAdapter.setSelectItem(-1);
                        }
                    }
                }
            }

        }


        // Attached before the popup is shown, so the first tap is already handled.
        OnItemClick();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Makes the whole activity window translucent at 0.4 while the popup is open. onDismiss
        // puts it back to 1.
        lp.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes touches and the back key rather than the activity beneath
        // it.
        this.setFocusable(true);

        this.setAnimationStyle(R.style.AnimBottom);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup together with setOutsideTouchable.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Runs on every dismissal (close icon, row tap, outside touch, back key) and restores full
        // opacity and clears the dim flag.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity
                        .getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Wires row taps: move the highlight, redraw the rows, then report and dismiss only when a
     * listener exists.
     */
    private void OnItemClick() {
        lv_sort_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The enter and exit trace calls bracket the handler body and must stay paired.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (sortAdapter != null) {
                    sortAdapter.setSelectItem(position);
                    // Redraws the rows so the old highlight clears and the new one appears before
                    // the popup closes.
                    sortAdapter.notifyDataSetChanged();
                    if (listViewListener != null) {
                        listViewListener.onItemClick((RoomSearchSortType)sortAdapter.getItem(position), position);
                        // Dismissed after the callback, so the listener runs while the popup is
                        // still showing.
                        NewSortPopupWindow.this.dismiss();
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the close icon is registered with this listener. Any other view reaching here is
        // ignored.
        if (view == iv_close) {
            this.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Registering a listener is what makes a row tap close the popup.
     */
    public void setListViewItem(PopwindowOnItemClickListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    /**
     * Renders each sort type as a row and styles the single position stored in selectItem as
     * selected.
     */
    class SortAdapter extends MayiAdapter<RoomSearchSortType> {
        /**
         * -1 matches no position, since positions start at 0, so no row is highlighted until one
         * is set.
         */
        private int selectItem = -1;

        public SortAdapter(Context context, List<RoomSearchSortType> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row's cached child views from its tag instead of looking them up
            // again.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_window_search_sort_item_new, null);
                holder = new ViewHolder();
                holder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
                holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            RoomSearchSortType sortType = list.get(position);
            if (sortType != null) {
                holder.tv_sort.setText(sortType.getName());
            }
            // Both branches set the background, colour, typeface and check icon, so a recycled row
            // never keeps the styling of the row it last showed.
            if (position == selectItem) {
                holder.layout_item.setBackground(ContextCompat.getDrawable(context,R.drawable.sort_item_bg));
                holder.tv_sort.setTextColor(ContextCompat.getColor(context,R.color.color_17BD88));
                holder.tv_sort.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.iv_select.setVisibility(View.VISIBLE);
            } else {
                holder.layout_item.setBackground(null);
                holder.tv_sort.setTextColor(ContextCompat.getColor(context,R.color.color_484848));
                holder.tv_sort.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.iv_select.setVisibility(View.GONE);
            }

            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public int getSelectItem() {
            return selectItem;
        }

        /**
         * Caches the row's child views once per inflated row.
         */
        class ViewHolder {
            private TextView tv_sort;
            private ImageView iv_select;
            private RelativeLayout layout_item;
        }
    }
}
