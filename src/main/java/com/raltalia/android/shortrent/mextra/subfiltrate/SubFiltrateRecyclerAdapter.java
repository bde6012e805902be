/*
 * Drives a room search filter panel: a RecyclerView adapter that turns a list of SortFiltrateBean
 * sections into a label grid, a block of price, room, guest and bed controls, option grids and a
 * facilities grid. Each user change edits the shared RoomSearchFilter in filter and may record the
 * block's state back on its section bean through setResetBedRoomInfo. It then restarts a
 * one-second timer on timerHandler; when the timer fires, the filter is posted on the default
 * EventBus to reload the room list. setFilter must be called before any control is touched. Price,
 * room, guest and bed values live in adapter fields that the getters expose.
 */
package com.raltalia.android.shortrent.mextra.subfiltrate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.mextra.FiltrateDialog;
import com.raltalia.android.shortrent.mextra.ResetBedRoomTypeData;
import com.raltalia.android.shortrent.mextra.SeekBarPressure;
import com.raltalia.android.shortrent.mextra.adapter.FiltrateCommonTypeAdapter;
import com.raltalia.android.shortrent.mextra.adapter.FiltrateFacilitiesTypeAdapter;
import com.raltalia.android.shortrent.mextra.adapter.RecommendLabelAdapter;
import com.raltalia.android.shortrent.mextra.eventbus.FiltrateLoadRoomListEventBus;
import com.raltalia.android.shortrent.mextra.listener.LoadRoomListOnClickListener;
import com.raltalia.android.shortrent.modules.home.bean.SortFiltrateBean;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener, but its onClick does no work; every control gets its own
 * anonymous listener in onBindViewHolder. The annotation and the NBSEventTraceEngine enter and
 * exit pairs around click bodies are instrumentation calls and change no filter state.
 */
@NBSInstrumented
public class SubFiltrateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    // 标签
    public static final int ITEM_TYPE_LABEL = 1;
    // 床位
    public static final int ITEM_TYPE_BEDROOM = 2;
    // 特殊氛围
    public static final int ITEM_TYPE_SPECIALAMBIENCE = 3;
    // 房源类型（证照类型）
    public static final int ITEM_TYPE_LODGETYPEL = 4;
    // 房源类型(特殊类型标签)
    public static final int ITEM_TYPE_SPECIALTYPELABEL = 5;
    // 房源等级
    public static final int ITEM_TYPE_LODGELEVEL = 6;
    // 房源设施
    public static final int ITEM_TYPE_FACILITIES = 7;
    // 品牌集团
    public static final int ITEM_TYPE_BRAND = 8;
    // 其他条件
    public static final int ITEM_TYPE_OTHERCONDITIONS = 9;

    /**
     * These three continue the nine named sections with the values 10, 11 and 12. getItemViewType
     * passes the bean's int type through one to one, so each constant must equal the number the
     * bean reports. Their clicks reach setClickItemFilter with whatever type string the bean
     * carries, and that string is matched against listTypeOne, listTypeTwo and listTypeThree.
     */
    public static final int ITEM_TYPE_ONE = 10;
    public static final int ITEM_TYPE_TWO = 11;
    public static final int ITEM_TYPE_THREE = 12;

    // 防抖动 延迟加载毫秒数
    private long delayMillis = 1000;
    // 人数/床位 最小值
    private static final int min = 1;
    // 人数/床位 最大值（需要显示 9+）
    private static final int max = 9;
    /**
     * Shared search state that every control edits. It is null until setFilter runs, and the click
     * listeners, setClickItemFilter and timerHandler all dereference it, so it must be set before
     * the user interacts with any row.
     */
    private RoomSearchFilter filter;
    /**
     * Price bounds are kept as decimal strings of the values the labels show. 60 is the lower
     * default, and 1060 is the upper value that bind writes when the range is open (label
     * "1000+"). onProgressAfter parses both strings, and an upper end of 1000 or more becomes
     * 99999 in the filter. setResetBedRoomInfo stores each bound minus 60 on the section bean.
     */
    private String priceBegin = "60";
    private String priceEnd = "1060";
    // 居室
    private String jushi = "";
    // 人数显示(默认1，不可变，除非点击增减)
    private int personCountValue = 1;
    // 床位显示(默认1，不可变，除非点击增减)
    private int bedCountValue = 1;
    /**
     * Used for inflation, strings, analytics and dialogs. The arrow clicks cast it to Activity so
     * they can call runOnUiThread, so the adapter must be built with an Activity, or those clicks
     * throw ClassCastException.
     */
    private Context mContext;
    /**
     * Section list, read by position in every bind. The reference is kept as given, so callers
     * that change its contents must call refreshData or one of the adapter's notify methods. A
     * null list yields zero rows through getItemCount.
     */
    private ArrayList<SortFiltrateBean> mList;
    /**
     * Null until a label section with at least one option is bound; after that, one instance
     * serves every label bind.
     */
    private RecommendLabelAdapter recommendLabelAdapter;

    /**
     * Only stores the context and the list. filter stays null until setFilter, and the price,
     * room, guest and bed fields start at their declared defaults: 60, 1060, empty, 1 and 1.
     */
    public SubFiltrateRecyclerAdapter(Context context, ArrayList<SortFiltrateBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Swaps the whole list and redraws every row. The shared label adapter and the price, room,
     * guest and bed fields are kept. On the next bind the bedroom row rereads its values from the
     * new bean's ResetBedRoomTypeData, and falls back to the defaults when that is null.
     */
    public void refreshData(ArrayList<SortFiltrateBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public RoomSearchFilter getFilter() {
        return filter;
    }

    /**
     * The adapter never creates a filter itself, so this must run before any control is touched.
     * Replacing the filter later sends future edits and reloads to the new object.
     */
    public void setFilter(RoomSearchFilter filter) {
        this.filter = filter;
    }

    /**
     * Resets only the adapter fields, to the same values as their initialisers. It touches neither
     * the views, nor the filter, nor any bean. The visible controls keep their old state until the
     * next bind, which overwrites both the views and these fields from the beans.
     */
    public void initDefault() {
        priceBegin = "60";
        priceEnd = "1060";
        // 居室
        jushi = "";
        // 人数显示(默认1，不可变，除非点击增减)
        personCountValue = 1;
        // 床位显示(默认1，不可变，除非点击增减)
        bedCountValue = 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at -1 so that a null bean falls through to the final else. The int from
        // getIntType maps one to one onto the constants 1 to 12; for example, a bean reporting 7
        // becomes ITEM_TYPE_FACILITIES. Any other number returns -1, and no branch of
        // onCreateViewHolder matches it.
        int type = -1;
        SortFiltrateBean bean = mList.get(position);
        if (bean != null) {
            String strType = bean.getType();
            type = bean.getIntType(strType);
        }
        if (type == 1) {
            return ITEM_TYPE_LABEL;
        } else if (type == 2) {
            return ITEM_TYPE_BEDROOM;
        } else if (type == 3) {
            return ITEM_TYPE_SPECIALAMBIENCE;
        } else if (type == 4) {
            return ITEM_TYPE_LODGETYPEL;
        } else if (type == 5) {
            return ITEM_TYPE_SPECIALTYPELABEL;
        } else if (type == 6) {
            return ITEM_TYPE_LODGELEVEL;
        } else if (type == 7) {
            return ITEM_TYPE_FACILITIES;
        } else if (type == 8) {
            return ITEM_TYPE_BRAND;
        } else if (type == 9) {
            return ITEM_TYPE_OTHERCONDITIONS;
        } else if (type == 10) {
            return ITEM_TYPE_ONE;
        } else if (type == 11) {
            return ITEM_TYPE_TWO;
        } else if (type == 12) {
            return ITEM_TYPE_THREE;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each matching branch inflates its layout against parent without attaching it, because
        // RecyclerView attaches the view itself. Nine of the twelve types, all but label, bedroom
        // and facilities, share filtrate_item_common and TypeCommonViewHolder. They differ only in
        // the data and type string that onBindViewHolder reads from the bean. An unmatched
        // viewType leaves holder null.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == ITEM_TYPE_LABEL) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_label, parent, false);
            TypeLabelViewHolder typeLabelViewHolder = new TypeLabelViewHolder(view);
            holder = typeLabelViewHolder;
        } else if (viewType == ITEM_TYPE_BEDROOM) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_bedroom, parent, false);
            TypeBedRoomViewHolder typeBedRoomViewHolder = new TypeBedRoomViewHolder(view);
            holder = typeBedRoomViewHolder;
        } else if (viewType == ITEM_TYPE_SPECIALAMBIENCE) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_LODGETYPEL) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_SPECIALTYPELABEL) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_LODGELEVEL) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_FACILITIES) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_facilities, parent, false);
            TypeFacilitiesViewHolder typeFacilitiesViewHolder = new TypeFacilitiesViewHolder
                    (view);
            holder = typeFacilitiesViewHolder;
        } else if (viewType == ITEM_TYPE_BRAND) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_OTHERCONDITIONS) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_ONE) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_TWO) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        } else if (viewType == ITEM_TYPE_THREE) {
            view = LayoutInflater.from(mContext).inflate(R.layout
                    .filtrate_item_common, parent, false);
            TypeCommonViewHolder typeCommonViewHolder = new TypeCommonViewHolder(view);
            holder = typeCommonViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The four instanceof blocks are independent ifs, and each holder class matches only one
        // of them. Every bind reads the bean at position again and sets every listener again.
        // setOnClickListener replaces the earlier listener, so listeners close over the bean and
        // holder of the latest bind.
        if (holder instanceof TypeLabelViewHolder) {
            SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                final String type = sortFiltrateBean.getType();
                final ArrayList<SValidRoomType> list2 = sortFiltrateBean.getListType();
                final String title = sortFiltrateBean.getTitle();
                final String questions = sortFiltrateBean.getQuestions();
                // An empty or null title blanks the text, so a recycled holder does not keep the
                // title of the row it showed before.
                if (!TextUtils.isEmpty(title)) {
                    ((TypeLabelViewHolder) holder).tv_title.setText(title);
                } else {
                    ((TypeLabelViewHolder) holder).tv_title.setText("");
                }
                // An empty or null label list hides the row's view, which stays at its position in
                // the list. Only a non-empty list creates or feeds the shared grid adapter.
                if (null != list2 && list2.size() > 0) {
                    ((TypeLabelViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    // One RecommendLabelAdapter serves the whole adapter. It is given its click
                    // listener only on the first bind; later binds swap its data and attach it to
                    // the current grid. The listener therefore keeps the type read on that first bind.
                    if (recommendLabelAdapter == null) {
                        recommendLabelAdapter = new RecommendLabelAdapter(mContext, list2);
                        recommendLabelAdapter.setLoadRoomListOnClickListener(new
                                LoadRoomListOnClickListener() {
                                    @Override
                                    public void onItemLoadRoomListListener(int action,
                                                                           SValidRoomType bean) {
                                        // Passes false for isSingle; the listLabelType branch of
                                        // setClickItemFilter does not read that flag in any case,
                                        // and label ids always accumulate in the filter's
                                        // chosen-type list.
                                        setClickItemFilter(type, bean, false);
                                        // Debounce: each change cancels any pending message and
                                        // schedules message 1 after delayMillis (1000 ms). Changes
                                        // less than a second apart therefore produce a single
                                        // reload, one second after the last change. For example,
                                        // taps at 0 ms, 400 ms and 900 ms give one post at about
                                        // 1900 ms.
                                        timerHandler.removeCallbacksAndMessages(null);
                                        timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                                    }
                                });
                        ((TypeLabelViewHolder) holder).gv_filter.setAdapter
                                (recommendLabelAdapter);
                    } else {
                        recommendLabelAdapter.refreshData(list2);
                        ((TypeLabelViewHolder) holder).gv_filter.setAdapter
                                (recommendLabelAdapter);
                    }
                } else {
                    ((TypeLabelViewHolder) holder).itemView.setVisibility(View.GONE);
                }
                // The help icon appears only when the bean has question text. Its click opens the
                // dialog with that text and with the section title captured at this bind.
                if (!TextUtils.isEmpty(questions)) {
                    ((TypeLabelViewHolder) holder).iv_explain.setVisibility(View.VISIBLE);
                    ((TypeLabelViewHolder) holder).iv_explain.setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            showDialog(questions, title);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    ((TypeLabelViewHolder) holder).iv_explain.setVisibility(View.GONE);
                }
            }
        }
        if (holder instanceof TypeBedRoomViewHolder) {
            SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                // ResetBedRoomTypeData is the state that setResetBedRoomInfo stored on the section
                // bean. When it is present, the row is rebuilt from it; otherwise the else branch
                // shows full defaults. Either way, the bind overwrites the adapter fields
                // personCountValue, bedCountValue, priceBegin, priceEnd and jushi, which the
                // getters and the listeners below then use.
                ResetBedRoomTypeData resetBedRoomTypeData = sortFiltrateBean
                        .getResetBedRoomTypeData();
                if (resetBedRoomTypeData != null) {
                    int bedNum = resetBedRoomTypeData.getBedNum();
                    int highPrice = resetBedRoomTypeData.getHighPrice();
                    int lowPrice = resetBedRoomTypeData.getLowPrice();
                    long jushi_id = resetBedRoomTypeData.getJushiId();
                    int peopleCount = resetBedRoomTypeData.getGuestNum();
                    // A stored guest count of 0 means unset and is shown as 1. A count equal to
                    // max is shown with a plus sign. For example, guestNum 9 shows "9+" with a
                    // grey add icon, and guestNum 4 shows "4" with both icons green.
                    personCountValue = peopleCount == 0 ? 1 : peopleCount;
                    if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                (personCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                (personCountValue));
                    }
                    // Icon colours show which button can act: subtract is grey at min and add is
                    // grey at max. The click listeners below test the same bounds with !=, so a
                    // count that starts inside 1 to 9 stays there.
                    if (personCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract
                                .setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R
                                .mipmap.icon_add_green);
                    } else if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R
                                .mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract
                                .setBackgroundResource(R.mipmap.icon_subtract_green);
                    } else {
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R
                                .mipmap.icon_add_green);
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract
                                .setBackgroundResource(R.mipmap.icon_subtract_green);
                    }
                    // Beds follow the same rule as guests: a stored 0 is shown as 1, and 9 is
                    // shown as "9+" with the add icon grey.
                    bedCountValue = bedNum == 0 ? 1 : bedNum;
                    if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                (bedCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                (bedCountValue));
                    }
                    if (bedCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract
                                .setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap
                                .icon_add_green);
                    } else if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R
                                .mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R
                                .mipmap.icon_subtract_green);
                    } else {
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R
                                .mipmap.icon_add_green);
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R
                                .mipmap.icon_subtract_green);
                    }
                    // Stored prices are offsets below the displayed value. The progress is the
                    // offset divided by 10 (integer division), and the label is the offset plus
                    // 60. For example, lowPrice 100 gives progress 10 and label 160, and lowPrice
                    // 50 gives progress 5 and label 110. Integer division puts -5 at 0, so a zero
                    // or negative offset enters this branch and is pinned to progress 0 and label
                    // 60.
                    if (lowPrice / 10 <= 6) {
                        if (lowPrice <= 0) {
                            ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(0);
                            ((TypeBedRoomViewHolder) holder).price_begin.setText("60");
                            priceBegin = "60";
                        } else {
                            ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(lowPrice / 10);
                            ((TypeBedRoomViewHolder) holder).price_begin.setText("" + (lowPrice +
                                    60));
                            priceBegin = "" + (lowPrice + 60);
                        }
                    } else {
                        ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(lowPrice / 10);
                        ((TypeBedRoomViewHolder) holder).price_begin.setText("" + (lowPrice + 60));
                        priceBegin = "" + (lowPrice + 60);
                    }
                    // 99999 is the value onProgressAfter writes for an open upper end. Any offset
                    // of 1000 or more, which is progress 100, is also treated as open: the bar is
                    // pinned at 100, the label reads 1000+ and priceEnd returns to 1060. For
                    // example, highPrice 1000 lands here because 1000 / 10 is 100.
                    if (highPrice == 99999 || highPrice / 10 >= 100) {
                        ((TypeBedRoomViewHolder) holder).seekbar.setProgressHigh(100);
                        ((TypeBedRoomViewHolder) holder).price_end.setText("1000+");
                        priceEnd = "1060";
                    } else {
                        ((TypeBedRoomViewHolder) holder).seekbar.setProgressHigh(highPrice / 10);
                        if (highPrice > 1000) {
                            ((TypeBedRoomViewHolder) holder).price_end.setText("1000+");
                            priceEnd = "1060";
                        } else {
                            // The label shows 1000+ once the offset plus 60 exceeds 1000, while
                            // priceEnd keeps the exact sum. For example, highPrice 950 gives
                            // progress 95, label 1000+ and priceEnd 1010. highPrice 500 gives
                            // progress 50, label 560 and priceEnd 560.
                            if ((highPrice + 60) > 1000) {
                                ((TypeBedRoomViewHolder) holder).price_end.setText("1000+");
                            } else {
                                ((TypeBedRoomViewHolder) holder).price_end.setText("" + (highPrice +
                                        60));
                            }
                            priceEnd = "" + (highPrice + 60);
                        }
                    }
                    // A jushi_id of 0 or -1 means no room count is selected. 1, 2 and 3 select the
                    // matching button, and any other id selects the fourth button, which covers
                    // the 40 that the fourth button and setResetBedRoomInfo write. The selected
                    // button is bold and the others normal, and jushi becomes the matching "1" to
                    // "4", or empty.
                    if (jushi_id == 0 || jushi_id == -1) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        jushi = "";
                    } else if (jushi_id == 1) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                                .defaultFromStyle(Typeface.BOLD));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        jushi = "1";
                    } else if (jushi_id == 2) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                                .defaultFromStyle(Typeface.BOLD));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        jushi = "2";
                    } else if (jushi_id == 3) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                                .defaultFromStyle(Typeface.BOLD));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        jushi = "3";
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                                .defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                                .defaultFromStyle(Typeface.BOLD));
                        jushi = "4";
                    }
                } else {
                    ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(0);
                    ((TypeBedRoomViewHolder) holder).price_begin.setText("60");
                    // With no stored data the row shows full defaults. The bar spans 0 to 100 with
                    // labels 60 and 1000+, and no room button is selected. priceBegin, priceEnd
                    // and jushi return to 60, 1060 and empty, so the getters agree with what is on
                    // screen.
                    priceBegin = "60";
                    ((TypeBedRoomViewHolder) holder).seekbar.setProgressHigh(100);
                    ((TypeBedRoomViewHolder) holder).price_end.setText("1000+");
                    priceEnd = "1060";
                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                    jushi = "";
                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle
                            (Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle
                            (Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle
                            (Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle
                            (Typeface
                                    .NORMAL));

                    // Guests are forced to 1 through the same display code as the stored path.
                    // Since 1 equals min, only the first icon branch applies: subtract is grey and
                    // add is green.
                    int peopleCount = 1;
                    personCountValue = peopleCount == 0 ? 1 : peopleCount;
                    if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                (personCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                (personCountValue));
                    }
                    if (personCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract
                                .setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R
                                .mipmap.icon_add_green);
                    } else if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R
                                .mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract
                                .setBackgroundResource(R.mipmap.icon_subtract_green);
                    }

                    // Beds are reset to 1 in the same way, leaving the bed subtract icon grey and
                    // the add icon green.
                    int bedNum = 1;
                    bedCountValue = bedNum == 0 ? 1 : bedNum;
                    if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                (bedCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                (bedCountValue));
                    }
                    if (bedCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract
                                .setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap
                                .icon_add_green);
                    } else if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R
                                .mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R
                                .mipmap.icon_subtract_green);
                    }
                }
            }
            ((TypeBedRoomViewHolder) holder).seekbar.setOnSeekBarChangeListener(new
                                                                                        SeekBarPressure.OnSeekBarChangeListener() {
                                                                                            // These listeners are attached whether or not the
                                                                                            // bean was null. setResetBedRoomInfo ignores a null
                                                                                            // bean, so the filter still changes and the reload
                                                                                            // still fires for such a row.
                                                                                            @Override
                                                                                            public void onProgressBefore() {
                                                                                            }

                                                                                            @Override
                                                                                            public void onProgressAfter() {
                                                                                                // When SeekBarPressure invokes this callback, the
                                                                                                // current price strings are copied into the filter's
                                                                                                // price range, with an upper end of 1000 or more
                                                                                                // treated as open (99999). The reload timer
                                                                                                // restarts, and the range is stored on the bean with
                                                                                                // type 3. For example, priceBegin 160 and priceEnd
                                                                                                // 1060 put low 160 and high 99999 in the filter, and
                                                                                                // low 100 and high 1000 on the bean.
                                                                                                if (!TextUtils
                                                                                                        .isEmpty
                                                                                                                (priceBegin)) {
                                                                                                    filter.getPriceRange()
                                                                                                            .setLowPrice
                                                                                                                    (Integer
                                                                                                                            .parseInt
                                                                                                                                    (priceBegin));
                                                                                                }
                                                                                                if (!TextUtils
                                                                                                        .isEmpty
                                                                                                                (priceEnd)) {
                                                                                                    if (Integer
                                                                                                            .parseInt(priceEnd) >= 1000) {
                                                                                                        filter.getPriceRange()
                                                                                                                .setHighPrice
                                                                                                                        (99999);
                                                                                                    } else {
                                                                                                        filter.getPriceRange()
                                                                                                                .setHighPrice
                                                                                                                        (Integer
                                                                                                                                .parseInt
                                                                                                                                        (priceEnd));
                                                                                                    }
                                                                                                }
                                                                                                timerHandler
                                                                                                        .removeCallbacksAndMessages
                                                                                                                (null);
                                                                                                timerHandler
                                                                                                        .sendEmptyMessageDelayed
                                                                                                                (1,
                                                                                                                        delayMillis);
                                                                                                Log
                                                                                                        .d
                                                                                                                ("Zunea-Zunea",
                                                                                                                        "价格item点击  onProgressAfter      priceBegin=" +
                                                                                                                                priceBegin +
                                                                                                                                "      priceEnd=" +
                                                                                                                                priceEnd);
                                                                                                // Type 3 only repeats the price writes, because
                                                                                                // setResetBedRoomInfo stores both prices for every
                                                                                                // type.
                                                                                                setResetBedRoomInfo
                                                                                                        (sortFiltrateBean,
                                                                                                                3);
                                                                                            }

                                                                                            @Override
                                                                                            public void onProgressChanged(SeekBarPressure seekBar,
                                                                                                                          double progressLow,
                                                                                                                          double progressHigh,
                                                                                                                          double mOffsetLow,
                                                                                                                          double mOffsetHigh) {
                                                                                                // Keeps the integer parts of the reported progress
                                                                                                // values in the two price fields and mirrors them in
                                                                                                // the labels, showing 1000+ for either end at 1000
                                                                                                // or more. Nothing reaches the filter until
                                                                                                // onProgressAfter runs. For example, progressHigh
                                                                                                // 1045.7 sets priceEnd to 1045 and the label to
                                                                                                // 1000+.
                                                                                                priceBegin = "" +
                                                                                                        (int) progressLow;
                                                                                                priceEnd = "" +
                                                                                                        (int) progressHigh;
                                                                                                if ((int) progressLow >= 1000) {
                                                                                                    ((TypeBedRoomViewHolder) holder).price_begin
                                                                                                            .setText("1000+");
                                                                                                } else {
                                                                                                    ((TypeBedRoomViewHolder) holder).price_begin
                                                                                                            .setText(priceBegin);
                                                                                                }
                                                                                                if ((int) progressHigh >= 1000) {
                                                                                                    ((TypeBedRoomViewHolder) holder).price_end
                                                                                                            .setText("1000+");
                                                                                                } else {
                                                                                                    ((TypeBedRoomViewHolder) holder).price_end
                                                                                                            .setText(priceEnd);
                                                                                                }
                                                                                            }
                                                                                        });
            // 居室一
            ((TypeBedRoomViewHolder) holder).home_num_1.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Log.d("Zunea-Zunea", "居室一item点击");
                    // Each room button toggles. Tapping the selected one clears it and writes the
                    // unlimited room type, with id and parent both ROOM_TYPE_APARTMENT. Tapping an
                    // unselected one selects it and writes id 1. The other three buttons are then
                    // cleared, so at most one stays selected. Finally the reload timer restarts
                    // and the choice is stored on the bean as type 4.
                    RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                    roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    // isSelected is the view's own state, set by bind from stored data or by
                    // earlier clicks, and it alone decides the direction of the toggle.
                    if (((TypeBedRoomViewHolder) holder).home_num_1.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .NORMAL));
                        jushi = "";
                        roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        roomTypeInfo.setName(mContext.getString(R.string.search_filter_unlimited));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .BOLD));
                        jushi = "1";
                        roomTypeInfo.setId(1L);
                        roomTypeInfo.setName(mContext.getString(R.string
                                .search_filter_bed_room_one));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    }
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                    // Type 4 makes setResetBedRoomInfo turn jushi into a room id on the bean, so a
                    // later bind shows the same selection again.
                    setResetBedRoomInfo(sortFiltrateBean, 4);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 居室二
            ((TypeBedRoomViewHolder) holder).home_num_2.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Log.d("Zunea-Zunea", "居室二item点击");
                    // Same toggle as the first button, but it writes id 2 and jushi "2", and
                    // clears buttons one, three and four.
                    RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                    roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (((TypeBedRoomViewHolder) holder).home_num_2.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .NORMAL));
                        jushi = "";
                        roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        roomTypeInfo.setName(mContext.getString(R.string.search_filter_unlimited));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .BOLD));
                        jushi = "2";
                        roomTypeInfo.setId(2L);
                        roomTypeInfo.setName(mContext.getString(R.string
                                .search_filter_bed_room_two));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    }
                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                    setResetBedRoomInfo(sortFiltrateBean, 4);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 居室三
            ((TypeBedRoomViewHolder) holder).home_num_3.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Log.d("Zunea-Zunea", "居室三item点击");
                    // Same toggle again, with id 3 and jushi "3", clearing buttons one, two and
                    // four.
                    RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                    roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (((TypeBedRoomViewHolder) holder).home_num_3.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .NORMAL));
                        jushi = "";
                        roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        roomTypeInfo.setName(mContext.getString(R.string.search_filter_unlimited));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .BOLD));
                        jushi = "3";
                        roomTypeInfo.setId(3L);
                        roomTypeInfo.setName(mContext.getString(R.string
                                .search_filter_bed_room_three));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    }
                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                    setResetBedRoomInfo(sortFiltrateBean, 4);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 居室四
            ((TypeBedRoomViewHolder) holder).home_num_4.setOnClickListener(new View.OnClickListener
                    () {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Log.d("Zunea-Zunea", "居室四item点击");
                    RoomTypeInfo roomTypeInfo = new RoomTypeInfo();
                    roomTypeInfo.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (((TypeBedRoomViewHolder) holder).home_num_4.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .NORMAL));
                        jushi = "";
                        roomTypeInfo.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        roomTypeInfo.setName(mContext.getString(R.string.search_filter_unlimited));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface
                                .defaultFromStyle
                                        (Typeface
                                                .BOLD));
                        jushi = "4";
                        // The fourth button writes id 40, not 4. setResetBedRoomInfo stores the
                        // same 40, and bind maps any id other than 0, -1, 1, 2 and 3 back to this
                        // button.
                        roomTypeInfo.setId(40L);
                        roomTypeInfo.setName(mContext.getString(R.string
                                .search_filter_bed_room_four));
                        filter.setRoomTypeInfo(roomTypeInfo);
                    }
                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface
                            .defaultFromStyle(Typeface
                                    .NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                    setResetBedRoomInfo(sortFiltrateBean, 4);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 人数减
            ((TypeBedRoomViewHolder) holder).iv_person_subtract.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Ignored at min, so the guest count does not drop below 1 through this
                    // button. Otherwise the count decrements, and subtract turns grey when it
                    // reaches 1. Add turns green because the count is now below max. The new count
                    // then goes to the filter, an analytics event and the bean (type 1). For
                    // example, 2 becomes 1 and subtract turns grey.
                    if (personCountValue != min) {
                        Log.d("Zunea-Zunea", "人数减item点击");
                        personCountValue = personCountValue - 1;
                        if (personCountValue == min) {
                            ((TypeBedRoomViewHolder) holder).iv_person_subtract
                                    .setBackgroundResource(R.mipmap.icon_subtract_grey);
                        }
                        if (personCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                    (personCountValue) + "+");
                        } else {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                    (personCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R
                                .mipmap.icon_add_green);
                        // The two-argument form records only an event id; the count itself is not
                        // sent with the event.
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_PersonNum");
                        // The filter receives the new count at once; only the reload that reads it
                        // waits for the debounce.
                        filter.setGuestNum(personCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                        setResetBedRoomInfo(sortFiltrateBean, 1);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 人数加
            ((TypeBedRoomViewHolder) holder).iv_person_add.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Ignored at max. Otherwise the count increments, and reaching 9 greys the add
                    // icon and shows "9+". Subtract turns green because the count is now above 1.
                    // For example, 8 becomes 9 and is shown as 9+. The filter, analytics and bean
                    // updates match the subtract button.
                    if (personCountValue != max) {
                        Log.d("Zunea-Zunea", "人数加item点击");
                        personCountValue = personCountValue + 1;
                        if (personCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R
                                    .mipmap.icon_add_grey);
                        }
                        if (personCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                    (personCountValue) + "+");
                        } else {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf
                                    (personCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract
                                .setBackgroundResource(R.mipmap
                                        .icon_subtract_green);
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_PersonNum");
                        filter.setGuestNum(personCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                        setResetBedRoomInfo(sortFiltrateBean, 1);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 床位减
            ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The bed counterpart of the guest subtract button: it is ignored at 1,
                    // decrements otherwise, writes filter.setBedNum and stores the count on the
                    // bean as type 2. For example, 3 becomes 2 with both icons green.
                    if (bedCountValue != min) {
                        Log.d("Zunea-Zunea", "床数减item点击");
                        bedCountValue = bedCountValue - 1;
                        if (bedCountValue == min) {
                            ((TypeBedRoomViewHolder) holder).iv_bed_subtract
                                    .setBackgroundResource(R.mipmap.icon_subtract_grey);
                        }
                        if (bedCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                    (bedCountValue) + "+");
                        } else {
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                    (bedCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R
                                .mipmap.icon_add_green);
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_BedNum");
                        filter.setBedNum(bedCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                        setResetBedRoomInfo(sortFiltrateBean, 2);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 床位加
            ((TypeBedRoomViewHolder) holder).iv_bed_add.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The bed counterpart of the guest add button: it is ignored at 9 and
                    // increments otherwise. Reaching 9 shows "9+" and greys add. The count goes to
                    // setBedNum and to the bean as type 2.
                    if (bedCountValue != max) {
                        Log.d("Zunea-Zunea", "床数加item点击");
                        bedCountValue = bedCountValue + 1;
                        if (bedCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R
                                    .mipmap.icon_add_grey);
                        }
                        if (bedCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                    (bedCountValue) + "+");
                        } else {
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf
                                    (bedCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract
                                .setBackgroundResource(R.mipmap
                                        .icon_subtract_green);
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_BedNum");
                        filter.setBedNum(bedCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                        setResetBedRoomInfo(sortFiltrateBean, 2);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // Common section. rowNum, the bean's count, is how many options fit when collapsed, and
        // rowMaxNum is the full option count. When the full list fits within rowNum, the arrow is
        // hidden and every option is shown; otherwise the arrow appears and the expanded flag in
        // its tag picks the list. For example, count 6 with 4 options shows all 4 with no arrow,
        // and count 6 with 10 options shows showList with a down arrow.
        if (holder instanceof TypeCommonViewHolder) {
            SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                final String type = sortFiltrateBean.getType();
                final String title = sortFiltrateBean.getTitle();
                final String questions = sortFiltrateBean.getQuestions();
                final int rowNum = sortFiltrateBean.getCount();
                final int rowMaxNum = sortFiltrateBean.getListType() != null ? sortFiltrateBean
                        .getListType().size() : 0;
                final ArrayList<SValidRoomType> showList = sortFiltrateBean.getShowList();
                final ArrayList<SValidRoomType> list2 = sortFiltrateBean.getListType();
                final boolean isSingle = sortFiltrateBean.isSingleType();
                // adapter is a local set to null here, so each bind that has options builds a new
                // FiltrateCommonTypeAdapter and attaches it to the grid, with the section's
                // single-choice flag set first.
                FiltrateCommonTypeAdapter adapter = null;
                if (!TextUtils.isEmpty(title)) {
                    ((TypeCommonViewHolder) holder).tv_title.setText(title);
                } else {
                    ((TypeCommonViewHolder) holder).tv_title.setText("");
                }
                if (!TextUtils.isEmpty(questions)) {
                    ((TypeCommonViewHolder) holder).iv_question.setVisibility(View.VISIBLE);
                    ((TypeCommonViewHolder) holder).iv_question.setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            showDialog(questions, title);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    ((TypeCommonViewHolder) holder).iv_question.setVisibility(View.GONE);
                }
                if (null != list2 && list2.size() > 0) {
                    ((TypeCommonViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    if (rowNum >= list2.size()) {
                        ((TypeCommonViewHolder) holder).iv_arrow.setVisibility(View.GONE);
                        if (adapter == null) {
                            adapter = new FiltrateCommonTypeAdapter(mContext, list2);
                            adapter.setSingle(isSingle);
                            ((TypeCommonViewHolder) holder).gv_filter.setAdapter(adapter);
                        } else {
                            adapter.setSingle(isSingle);
                            adapter.refreshData(list2);
                        }
                    } else {
                        ((TypeCommonViewHolder) holder).iv_arrow.setVisibility(View.VISIBLE);
                        ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap
                                .icon_arrow_down);
                        boolean isExpand = false;
                        // The arrow's tag holds true after an expand click and false after a
                        // collapse. With no tag yet, the section opens collapsed. The tag lives on
                        // the holder's view, so a later bind of this holder restores the same
                        // expanded state.
                        if (((TypeCommonViewHolder) holder).iv_arrow.getTag() != null) {
                            isExpand = (boolean) ((TypeCommonViewHolder) holder).iv_arrow.getTag();
                        }
                        if (adapter == null) {
                            if (isExpand) {
                                adapter = new FiltrateCommonTypeAdapter(mContext, list2);
                                adapter.setSingle(isSingle);
                                ((TypeCommonViewHolder) holder).gv_filter.setAdapter(adapter);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R
                                        .mipmap.icon_arrow_up);
                            } else {
                                adapter = new FiltrateCommonTypeAdapter(mContext, showList);
                                adapter.setSingle(isSingle);
                                ((TypeCommonViewHolder) holder).gv_filter.setAdapter(adapter);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R
                                        .mipmap.icon_arrow_down);
                            }
                        } else {
                            if (isExpand) {
                                adapter.setSingle(isSingle);
                                adapter.refreshData(list2);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R
                                        .mipmap.icon_arrow_up);
                            } else {
                                adapter.setSingle(isSingle);
                                adapter.refreshData(showList);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R
                                        .mipmap.icon_arrow_down);
                            }
                        }
                    }
                } else {
                    ((TypeCommonViewHolder) holder).itemView.setVisibility(View.GONE);
                }
                // The grid click listener is attached only when an adapter was built, that is,
                // when the section has options. It passes the section's isSingle, so single-choice
                // sections replace their filter value instead of appending to it.
                final FiltrateCommonTypeAdapter finalAdapter = adapter;
                if (null != finalAdapter) {
                    finalAdapter
                            .setLoadRoomListOnClickListener(new LoadRoomListOnClickListener() {
                                @Override
                                public void onItemLoadRoomListListener(int pos, SValidRoomType bean) {
                                    setClickItemFilter(type, bean, isSingle);
                                    timerHandler.removeCallbacksAndMessages(null);
                                    timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                                }
                            });
                }
                ((TypeCommonViewHolder) holder).iv_arrow.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalAdapter != null) {
                                    // A grid holding at least rowMaxNum items is taken as
                                    // expanded: it collapses to showList and the tag becomes
                                    // false. Anything shorter expands to list2 and the tag becomes
                                    // true. For example, with 10 options and a six-item showList,
                                    // the first click sees 6 < 10 and expands.
                                    if (finalAdapter.getCount() >= rowMaxNum) {
                                        finalAdapter.refreshData(showList);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setTag(false);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource
                                                (R
                                                        .mipmap.icon_arrow_down);
                                    } else {
                                        finalAdapter.refreshData(list2);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setTag(true);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource
                                                (R
                                                        .mipmap.icon_arrow_up);
                                    }
                                }
                            }
                        });
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
        // Facilities differ from common sections in three ways. They always open collapsed when
        // the list exceeds rowNum, their arrow never writes a tag, and every click passes isSingle
        // false, a flag the listFacilities branch of setClickItemFilter does not read. Title, help
        // icon and visibility rules match the common row.
        if (holder instanceof TypeFacilitiesViewHolder) {
            SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                final String type = sortFiltrateBean.getType();
                final String title = sortFiltrateBean.getTitle();
                final String questions = sortFiltrateBean.getQuestions();
                final int rowNum = sortFiltrateBean.getCount();
                final int rowMaxNum = sortFiltrateBean.getListType() != null ? sortFiltrateBean
                        .getListType().size() : 0;
                final ArrayList<SValidRoomType> showList = sortFiltrateBean.getShowList();
                final ArrayList<SValidRoomType> list2 = sortFiltrateBean.getListType();
                FiltrateFacilitiesTypeAdapter adapter = null;
                if (!TextUtils.isEmpty(title)) {
                    ((TypeFacilitiesViewHolder) holder).tv_title.setText(title);
                } else {
                    ((TypeFacilitiesViewHolder) holder).tv_title.setText("");
                }
                if (!TextUtils.isEmpty(questions)) {
                    ((TypeFacilitiesViewHolder) holder).iv_question.setVisibility(View.VISIBLE);
                    ((TypeFacilitiesViewHolder) holder).iv_question.setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            showDialog(questions, title);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    ((TypeFacilitiesViewHolder) holder).iv_question.setVisibility(View.GONE);
                }
                if (null != list2 && list2.size() > 0) {
                    ((TypeFacilitiesViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    // Same threshold as the common row: for example, count 5 with five facilities
                    // shows all five and hides the arrow, while count 5 with eight facilities
                    // shows showList and a down arrow.
                    if (rowNum >= list2.size()) {
                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setVisibility(View.GONE);
                        if (adapter == null) {
                            adapter = new FiltrateFacilitiesTypeAdapter(mContext, list2);
                            ((TypeFacilitiesViewHolder) holder).gv_filter.setAdapter(adapter);
                        } else {
                            adapter.refreshData(list2);
                        }
                    } else {
                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setVisibility(View.VISIBLE);
                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap
                                .icon_arrow_down);
                        if (adapter == null) {
                            adapter = new FiltrateFacilitiesTypeAdapter(mContext, showList);
                            ((TypeFacilitiesViewHolder) holder).gv_filter.setAdapter(adapter);
                        } else {
                            adapter.refreshData(showList);
                        }
                    }
                } else {
                    ((TypeFacilitiesViewHolder) holder).itemView.setVisibility(View.GONE);
                }
                final FiltrateFacilitiesTypeAdapter finalAdapter = adapter;
                if (null != finalAdapter) {
                    finalAdapter
                            .setLoadRoomListOnClickListener(new LoadRoomListOnClickListener() {
                                @Override
                                public void onItemLoadRoomListListener(int action, SValidRoomType
                                        bean) {
                                    setClickItemFilter(type, bean, false);
                                    timerHandler.removeCallbacksAndMessages(null);
                                    timerHandler.sendEmptyMessageDelayed(1, delayMillis);
                                }
                            });
                }
                ((TypeFacilitiesViewHolder) holder).iv_arrow.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalAdapter != null) {
                                    // Same count test as the common arrow, but with no tag, so the
                                    // expanded state lasts only until the row is bound again.
                                    if (finalAdapter.getCount() >= rowMaxNum) {
                                        ((TypeFacilitiesViewHolder) holder).iv_arrow
                                                .setBackgroundResource(R.mipmap.icon_arrow_down);
                                        finalAdapter.refreshData(showList);
                                    } else {
                                        ((TypeFacilitiesViewHolder) holder).iv_arrow
                                                .setBackgroundResource(R.mipmap.icon_arrow_up);
                                        finalAdapter.refreshData(list2);
                                    }
                                }
                            }
                        });
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound until refreshData supplies a list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {
        // No view in this file takes the adapter itself as its listener, so this runs only if
        // outside code attaches it, and even then it only makes the instrumentation calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds a new themed dialog on each tap, passes it the question text and section title, and
     * shows it at once. No reference is kept, so each tap can open another dialog.
     */
    private void showDialog(String msg, String title) {
        FiltrateDialog dlg = new FiltrateDialog(mContext, R.style.theme_dialog);
        dlg.setData(msg, title);
        dlg.show();
    }

    /**
     * A decimal string such as 60 or 160, set by bind or by the latest seek-bar change.
     */
    public String getPriceBegin() {
        return priceBegin;
    }

    /**
     * 1060 marks an open upper end after bind or reset; after a drag it holds the integer part of
     * the raw high progress instead.
     */
    public String getPriceEnd() {
        return priceEnd;
    }

    /**
     * Empty when no room count is selected, otherwise "1" to "4"; "4" corresponds to room id 40 in
     * the filter and on the bean.
     */
    public String getJushi() {
        return jushi;
    }

    /**
     * The buttons keep this count within 1 to 9, but bind takes it straight from stored data,
     * turning only a 0 into 1.
     */
    public int getPersonCountValue() {
        return personCountValue;
    }

    /**
     * Same rules as the guest count, but for beds.
     */
    public int getBedCountValue() {
        return bedCountValue;
    }

    /**
     * Looks up the label row's title, help icon and grid once per inflation, so binds do not
     * search the view tree again.
     */
    class TypeLabelViewHolder extends RecyclerView.ViewHolder {

        // 标题
        private TextView tv_title;
        // 解释图标
        private ImageView iv_explain;
        // 推荐标签容器
        private SGridView gv_filter;

        public TypeLabelViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_explain = (ImageView) itemView.findViewById(R.id.iv_explain);
            gv_filter = (SGridView) itemView.findViewById(R.id.gv_filter);
        }
    }

    /**
     * Holds the thirteen controls of the price, room, guest and bed block. The labels and counters
     * are rewritten both by bind and by the click listeners.
     */
    class TypeBedRoomViewHolder extends RecyclerView.ViewHolder {

        // 价格seekbar 左边具体价格
        private TextView price_begin;
        // 价格seekbar 右边具体价格
        private TextView price_end;
        // 价格seekbar
        private SeekBarPressure seekbar;
        // 一居室
        private TextView home_num_1;
        // 二居室
        private TextView home_num_2;
        // 三居室
        private TextView home_num_3;
        // 四居室
        private TextView home_num_4;
        // 人数显示
        private TextView tv_person_num;
        // 人数减
        private ImageView iv_person_subtract;
        // 人数加
        private ImageView iv_person_add;
        // 床位显示
        private TextView tv_bed_num;
        // 床位减
        private ImageView iv_bed_subtract;
        // 床位加
        private ImageView iv_bed_add;

        public TypeBedRoomViewHolder(View itemView) {
            super(itemView);
            price_begin = (TextView) itemView.findViewById(R.id.price_begin);
            price_end = (TextView) itemView.findViewById(R.id.price_end);
            seekbar = (SeekBarPressure) itemView.findViewById(R.id.seekbar);
            home_num_1 = (TextView) itemView.findViewById(R.id.home_num_1);
            home_num_2 = (TextView) itemView.findViewById(R.id.home_num_2);
            home_num_3 = (TextView) itemView.findViewById(R.id.home_num_3);
            home_num_4 = (TextView) itemView.findViewById(R.id.home_num_4);
            tv_person_num = (TextView) itemView.findViewById(R.id.tv_person_num);
            iv_person_subtract = (ImageView) itemView.findViewById(R.id.iv_person_subtract);
            iv_person_add = (ImageView) itemView.findViewById(R.id.iv_person_add);
            tv_bed_num = (TextView) itemView.findViewById(R.id.tv_bed_num);
            iv_bed_subtract = (ImageView) itemView.findViewById(R.id.iv_bed_subtract);
            iv_bed_add = (ImageView) itemView.findViewById(R.id.iv_bed_add);
        }
    }

    /**
     * Shared by nine view types; iv_arrow also stores the section's expanded flag in its tag.
     */
    class TypeCommonViewHolder extends RecyclerView.ViewHolder {

        // 标题
        private TextView tv_title;
        // 解释图标
        private ImageView iv_question;
        // 箭头图标
        private ImageView iv_arrow;
        // 标签容器
        private SGridView gv_filter;

        public TypeCommonViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_question = (ImageView) itemView.findViewById(R.id.iv_question);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            gv_filter = (SGridView) itemView.findViewById(R.id.gv_filter);
        }
    }

    /**
     * Uses the same view ids as the common holder, but is built from the facilities layout and
     * serves only ITEM_TYPE_FACILITIES.
     */
    class TypeFacilitiesViewHolder extends RecyclerView.ViewHolder {

        // 标题
        private TextView tv_title;
        // 解释图标
        private ImageView iv_question;
        // 箭头图标
        private ImageView iv_arrow;
        // 标签容器
        private SGridView gv_filter;

        public TypeFacilitiesViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_question = (ImageView) itemView.findViewById(R.id.iv_question);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            gv_filter = (SGridView) itemView.findViewById(R.id.gv_filter);
        }
    }

    /**
     * The debounce target. Built with the no-argument constructor, it runs on the Looper of the
     * thread that creates the adapter. Only message 1 does anything. Every sender removes pending
     * messages before posting, so at most one reload is queued at a time.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //查询房源列表
                    // Posts on the handler's thread, carrying true and the filter as it stands
                    // when the timer fires, so all edits made within the delay reach one reload.
                    EventBus.getDefault().post(new FiltrateLoadRoomListEventBus(true, filter));
                    break;
            }
        }
    };

    /**
     * 重置本地保存数据
     *
     * @param sortFiltrateBean
     * @param type             1:人数 2:床数 3:价格 4:居室
     */
    private void setResetBedRoomInfo(SortFiltrateBean sortFiltrateBean, int type) {
        // Keeps the bedroom row's state on its section bean so that it survives rebinding, and
        // does nothing for a null bean. Both branches make the same writes; the first creates a
        // ResetBedRoomTypeData when the bean has none. Both prices are always stored as the
        // displayed value minus 60, and the type adds one more field. For example, type 1 with
        // priceBegin 160 and priceEnd 1060 stores low 100, high 1000 and the guest count.
        if (sortFiltrateBean != null) {
            ResetBedRoomTypeData data = sortFiltrateBean.getResetBedRoomTypeData();
            if (data == null) {
                data = new ResetBedRoomTypeData();
                if (!TextUtils.isEmpty(priceBegin)) {
                    data.setLowPrice(Integer.parseInt(priceBegin) - 60);
                }
                if (!TextUtils.isEmpty(priceEnd)) {
                    data.setHighPrice(Integer.parseInt(priceEnd) - 60);
                }
                switch (type) {
                    case 1:
                        data.setGuestNum(personCountValue);
                        break;
                    case 2:
                        data.setBedNum(bedCountValue);
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(priceBegin)) {
                            data.setLowPrice(Integer.parseInt(priceBegin) - 60);
                        }
                        if (!TextUtils.isEmpty(priceEnd)) {
                            data.setHighPrice(Integer.parseInt(priceEnd) - 60);
                        }
                        break;
                    // Turns jushi back into the room id the buttons wrote to the filter: "4"
                    // becomes 40, and an empty or any other string becomes 0, which bind reads as
                    // no selection.
                    case 4:
                        if ("1".equals(jushi)) {
                            data.setJushiId(1L);
                        } else if ("2".equals(jushi)) {
                            data.setJushiId(2L);
                        } else if ("3".equals(jushi)) {
                            data.setJushiId(3L);
                        } else if ("4".equals(jushi)) {
                            data.setJushiId(40L);
                        } else {
                            data.setJushiId(0L);
                        }
                        break;
                }
            } else {
                if (!TextUtils.isEmpty(priceBegin)) {
                    data.setLowPrice(Integer.parseInt(priceBegin) - 60);
                }
                if (!TextUtils.isEmpty(priceEnd)) {
                    data.setHighPrice(Integer.parseInt(priceEnd) - 60);
                }
                switch (type) {
                    case 1:
                        data.setGuestNum(personCountValue);
                        break;
                    case 2:
                        data.setBedNum(bedCountValue);
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(priceBegin)) {
                            data.setLowPrice(Integer.parseInt(priceBegin) - 60);
                        }
                        if (!TextUtils.isEmpty(priceEnd)) {
                            data.setHighPrice(Integer.parseInt(priceEnd) - 60);
                        }
                        break;
                    // Same mapping as in the creation branch, so bind's jushi_id test gives the
                    // same button whether or not the data object already existed.
                    case 4:
                        if ("1".equals(jushi)) {
                            data.setJushiId(1L);
                        } else if ("2".equals(jushi)) {
                            data.setJushiId(2L);
                        } else if ("3".equals(jushi)) {
                            data.setJushiId(3L);
                        } else if ("4".equals(jushi)) {
                            data.setJushiId(40L);
                        } else {
                            data.setJushiId(0L);
                        }
                        break;
                }
            }
            // Needed for a freshly created object. For an existing one it stores the same
            // reference again.
            sortFiltrateBean.setResetBedRoomTypeData(data);
        }
    }

    /**
     * Routes an option click to the filter field named by the section's type string and updates it
     * from bean.isChecked(). Single-choice sections replace the field with the id, or clear it to
     * empty. Multi-choice fields are comma-separated id lists: a check appends the id, and an
     * uncheck removes it. A type string that matches no branch changes nothing.
     */
    private void setClickItemFilter(String type, SValidRoomType bean, boolean isSingle) {
        if ("listLabelType".equals(type)) { // 标签
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            // Labels are always multi-choice. For example, "3,7" plus id 9 gives "3,7,9", and "0"
            // or an empty field plus 9 gives "9". No duplicate check is made, so checking an id
            // already in the list appends it a second time.
            if (ischecked) {
                String labels = filter.getChosenType();
                if (!TextUtils.isEmpty(labels) && !"0".equals(labels)) {// 已经有标签
                    labels = labels + "," + id;
                    if (!TextUtils.isEmpty(labels.toString())) {
                        filter.setChosenType(labels.toString());
                    }
                } else {
                    labels = id + "";
                    if (!TextUtils.isEmpty(labels.toString())) {
                        filter.setChosenType(labels.toString());
                    }
                }
            } else {
                String labels = filter.getChosenType();
                if (!TextUtils.isEmpty(labels) && !"0".equals(labels)) {
                    // Removal splits on commas and drops every entry equal to the id's decimal
                    // text. Copying into an ArrayList is needed because the list from
                    // Arrays.asList has a fixed size and its iterator cannot remove. A field that
                    // is empty or "0" is left untouched.
                    String[] idsLabel = labels.split(",");
                    ArrayList<String> idsList = new ArrayList<>();
                    idsList.addAll(Arrays.asList(idsLabel));
                    Iterator<String> it = idsList.iterator();
                    while (it.hasNext()) {
                        String mId = it.next();
                        if (String.valueOf(id).equals(mId)) {
                            it.remove();
                        }
                    }
                    // Rejoins with a comma after every element except the last, so "3,7,9" without
                    // 7 becomes "3,9", and "7" without 7 becomes the empty string set below.
                    StringBuffer sbLabel = new StringBuffer();
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i == idsList.size() - 1) {
                            sbLabel.append(idsList.get(i));
                        } else {
                            sbLabel.append(idsList.get(i) + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(sbLabel.toString())) {
                        filter.setChosenType(sbLabel.toString());
                    } else {
                        filter.setChosenType("");
                    }
                }
            }
        } else if ("listSpecialAmbience".equals(type)) { // 特殊氛围
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            // With isSingle the field holds at most one id. Checking 5 sets "5" whatever was there
            // before, and an uncheck clears the field even if a different id had been stored.
            if (isSingle) { // 单选
                if (ischecked) {
                    String s = id + "";
                    if (!TextUtils.isEmpty(s.toString())) {
                        filter.setSpecialAmbience(s.toString());
                    }
                } else {
                    filter.setSpecialAmbience("");
                }
            } else {
                // Multi-choice special ambience uses the same append rule as labels: "2" plus id 4
                // gives "2,4", and "0" plus 4 gives "4".
                if (ischecked) {
                    String specialAmbiences = filter.getSpecialAmbience();
                    if (!TextUtils.isEmpty(specialAmbiences) && !"0".equals
                            (specialAmbiences)) {// 已经有特殊氛围
                        specialAmbiences = specialAmbiences + "," + id;
                        if (!TextUtils.isEmpty(specialAmbiences.toString())) {
                            filter.setSpecialAmbience(specialAmbiences.toString());
                        }
                    } else {
                        specialAmbiences = id + "";
                        if (!TextUtils.isEmpty(specialAmbiences.toString())) {
                            filter.setSpecialAmbience(specialAmbiences.toString());
                        }
                    }
                } else {
                    String specialAmbiences = filter.getSpecialAmbience();
                    if (!TextUtils.isEmpty(specialAmbiences) && !"0".equals
                            (specialAmbiences)) {
                        // Same removal as labels: "2,4,6" without 4 becomes "2,6", and removing
                        // the last id leaves an empty string rather than "0".
                        String[] ids = specialAmbiences.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setSpecialAmbience(sbs.toString());
                        } else {
                            filter.setSpecialAmbience("");
                        }
                    }
                }
            }
        } else if ("listLodgeType".equals(type)) { // 证照类型
            // The lodge type section writes to the filter's room-type-more field. As a single
            // choice, checking id 3 sets "3" and unchecking sets empty.
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String lodgetype = id + "";
                    if (!TextUtils.isEmpty(lodgetype.toString())) {
                        filter.setRoomTypeMore(lodgetype.toString());
                    }
                } else {
                    filter.setRoomTypeMore("");
                }
            } else {
                // As a multi choice, ids accumulate: "1" plus 3 gives "1,3". An empty field or "0"
                // starts the list afresh with the id alone.
                if (ischecked) {
                    String lodgetype = filter.getRoomTypeMore();
                    if (!TextUtils.isEmpty(lodgetype) && !"0".equals(lodgetype)) {// 已有选中项
                        lodgetype = lodgetype + "," + id;
                        if (!TextUtils.isEmpty(lodgetype.toString())) {
                            filter.setRoomTypeMore(lodgetype.toString());
                        }
                    } else {
                        lodgetype = id + "";
                        if (!TextUtils.isEmpty(lodgetype.toString())) {
                            filter.setRoomTypeMore(lodgetype.toString());
                        }
                    }
                } else {
                    String lodgetype = filter.getRoomTypeMore();
                    if (!TextUtils.isEmpty(lodgetype) && !"0".equals(lodgetype)) {
                        // Unchecking rebuilds the list without the id: "1,3" without 1 becomes
                        // "3".
                        String[] ids = lodgetype.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setRoomTypeMore(sbs.toString());
                        } else {
                            filter.setRoomTypeMore("");
                        }
                    }
                }
            }
        } else if ("listSpecialTypeLabel".equals(type)) { // 特殊类型标签
            // Special type labels go to the filter's special-type field, with the same
            // single-choice replace and clear rule as the other sections.
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String specialTypeLabel = id + "";
                    if (!TextUtils.isEmpty(specialTypeLabel.toString())) {
                        filter.setSpecialType(specialTypeLabel.toString());
                    }
                } else {
                    filter.setSpecialType("");
                }
            } else {
                // Multi-choice append: "5" plus 8 gives "5,8". A field of "0" counts as empty, so
                // it gives "8".
                if (ischecked) {
                    String specialTypeLabel = filter.getSpecialType();
                    if (!TextUtils.isEmpty(specialTypeLabel) && !"0".equals
                            (specialTypeLabel)) {// 已有选中项
                        specialTypeLabel = specialTypeLabel + "," + id;
                        if (!TextUtils.isEmpty(specialTypeLabel.toString())) {
                            filter.setSpecialType(specialTypeLabel.toString());
                        }
                    } else {
                        specialTypeLabel = id + "";
                        if (!TextUtils.isEmpty(specialTypeLabel.toString())) {
                            filter.setSpecialType(specialTypeLabel.toString());
                        }
                    }
                } else {
                    String specialTypeLabel = filter.getSpecialType();
                    if (!TextUtils.isEmpty(specialTypeLabel) && !"0".equals
                            (specialTypeLabel)) {
                        // Removal for special types: "5,8" without 8 becomes "5", and an empty
                        // result is written as an empty string.
                        String[] ids = specialTypeLabel.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setSpecialType(sbs.toString());
                        } else {
                            filter.setSpecialType("");
                        }
                    }
                }
            }
        } else if ("listLodgeLevel".equals(type)) { // 房源等级
            // Lodge levels write to the filter's room rank field. As a single choice, a check sets
            // the id alone and an uncheck clears the field.
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String roomrank = id + "";
                    if (!TextUtils.isEmpty(roomrank.toString())) {
                        filter.setRoomrank(roomrank.toString());
                    }
                } else {
                    filter.setRoomrank("");
                }
            } else {
                // As a multi choice the ranks accumulate, for example "1,2" plus 3 gives "1,2,3",
                // while an empty field or "0" gives just "3".
                if (ischecked) {
                    String roomrank = filter.getRoomrank();
                    if (!TextUtils.isEmpty(roomrank) && !"0".equals(roomrank)) {// 已有选中项
                        roomrank = roomrank + "," + id;
                        if (!TextUtils.isEmpty(roomrank.toString())) {
                            filter.setRoomrank(roomrank.toString());
                        }
                    } else {
                        roomrank = id + "";
                        if (!TextUtils.isEmpty(roomrank.toString())) {
                            filter.setRoomrank(roomrank.toString());
                        }
                    }
                } else {
                    String roomrank = filter.getRoomrank();
                    if (!TextUtils.isEmpty(roomrank) && !"0".equals(roomrank)) {
                        // Unchecking removes every copy of the id: "1,2,2" without 2 becomes "1".
                        String[] ids = roomrank.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setRoomrank(sbs.toString());
                        } else {
                            filter.setRoomrank("");
                        }
                    }
                }
            }
        } else if ("listFacilities".equals(type)) { // 房源设施
            // Facilities write to the filter's facility search field and are always multi-choice,
            // because this branch has no isSingle test. For example, "4" plus 9 gives "4,9".
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (ischecked) {
                String facilities = filter.getFaSearch();
                if (!TextUtils.isEmpty(facilities) && !"0".equals(facilities)) {// 已经有设施
                    facilities = facilities + "," + id;
                    if (!TextUtils.isEmpty(facilities.toString())) {
                        filter.setFaSearch(facilities.toString());
                    }
                } else {
                    facilities = id + "";
                    if (!TextUtils.isEmpty(facilities.toString())) {
                        filter.setFaSearch(facilities.toString());
                    }
                }
            } else {
                String facilities = filter.getFaSearch();
                if (!TextUtils.isEmpty(facilities) && !"0".equals(facilities)) {
                    // Facility removal follows the same split, filter and rejoin: "4,9" without 4
                    // becomes "9", and "9" without 9 becomes empty.
                    String[] ids = facilities.split(",");
                    ArrayList<String> idsList = new ArrayList<>();
                    idsList.addAll(Arrays.asList(ids));
                    Iterator<String> it = idsList.iterator();
                    while (it.hasNext()) {
                        String mId = it.next();
                        if (String.valueOf(id).equals(mId)) {
                            it.remove();
                        }
                    }
                    StringBuffer sbs = new StringBuffer();
                    for (int i = 0; i < idsList.size(); i++) {
                        if (i == idsList.size() - 1) {
                            sbs.append(idsList.get(i));
                        } else {
                            sbs.append(idsList.get(i) + ",");
                        }
                    }
                    if (!TextUtils.isEmpty(sbs.toString())) {
                        filter.setFaSearch(sbs.toString());
                    } else {
                        filter.setFaSearch("");
                    }
                }
            }
        } else if ("listBrand".equals(type)) { // 品牌集团
            // Brands write to the filter's brand field. As a single choice, checking id 12 sets
            // "12" and unchecking sets empty.
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String Brand = id + "";
                    if (!TextUtils.isEmpty(Brand.toString())) {
                        filter.setBrand(Brand.toString());
                    }
                } else {
                    filter.setBrand("");
                }
            } else {
                // Multi-choice brands append: "12" plus 15 gives "12,15". A field that is "0" is
                // replaced by the new id.
                if (ischecked) {
                    String Brand = filter.getBrand();
                    if (!TextUtils.isEmpty(Brand) && !"0".equals(Brand)) {// 已有选中项
                        Brand = Brand + "," + id;
                        if (!TextUtils.isEmpty(Brand.toString())) {
                            filter.setBrand(Brand.toString());
                        }
                    } else {
                        Brand = id + "";
                        if (!TextUtils.isEmpty(Brand.toString())) {
                            filter.setBrand(Brand.toString());
                        }
                    }
                } else {
                    String Brand = filter.getBrand();
                    if (!TextUtils.isEmpty(Brand) && !"0".equals(Brand)) {
                        // Removal for brands: "12,15" without 12 becomes "15".
                        String[] ids = Brand.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setBrand(sbs.toString());
                        } else {
                            filter.setBrand("");
                        }
                    }
                }
            }
        } else if ("listOtherConditions".equals(type)) { // 其他条件
            // Other conditions write to the filter's other-type field, with single-choice replace
            // and clear as in the other sections.
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String otherconditions = id + "";
                    if (!TextUtils.isEmpty(otherconditions.toString())) {
                        filter.setOtherType(otherconditions.toString());
                    }
                } else {
                    filter.setOtherType("");
                }
            } else {
                // Multi-choice other conditions append: "1" plus 2 gives "1,2".
                if (ischecked) {
                    String otherconditions = filter.getOtherType();
                    if (!TextUtils.isEmpty(otherconditions) && !"0".equals
                            (otherconditions)) {// 已有选中项
                        otherconditions = otherconditions + "," + id;
                        if (!TextUtils.isEmpty(otherconditions.toString())) {
                            filter.setOtherType(otherconditions.toString());
                        }
                    } else {
                        otherconditions = id + "";
                        if (!TextUtils.isEmpty(otherconditions.toString())) {
                            filter.setOtherType(otherconditions.toString());
                        }
                    }
                } else {
                    String otherconditions = filter.getOtherType();
                    if (!TextUtils.isEmpty(otherconditions) && !"0".equals
                            (otherconditions)) {
                        // Unchecking rebuilds the other-type list without the id: "1,2" without 2
                        // becomes "1".
                        String[] ids = otherconditions.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setOtherType(sbs.toString());
                        } else {
                            filter.setOtherType("");
                        }
                    }
                }
            }
        } else if ("listTypeOne".equals(type)) { // 类型一
            // The first of the three numbered sections writes to the filter's type-one field. As a
            // single choice, a check sets the id and an uncheck clears the field.
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String typeone = id + "";
                    if (!TextUtils.isEmpty(typeone.toString())) {
                        filter.setTypeOne(typeone.toString());
                    }
                } else {
                    filter.setTypeOne("");
                }
            } else {
                // As a multi choice, for example "6" plus 7 gives "6,7". An empty field or "0"
                // gives "7".
                if (ischecked) {
                    String typeone = filter.getTypeOne();
                    if (!TextUtils.isEmpty(typeone) && !"0".equals(typeone)) {// 已有选中项
                        typeone = typeone + "," + id;
                        if (!TextUtils.isEmpty(typeone.toString())) {
                            filter.setTypeOne(typeone.toString());
                        }
                    } else {
                        typeone = id + "";
                        if (!TextUtils.isEmpty(typeone.toString())) {
                            filter.setTypeOne(typeone.toString());
                        }
                    }
                } else {
                    String typeone = filter.getTypeOne();
                    if (!TextUtils.isEmpty(typeone) && !"0".equals(typeone)) {
                        // Removal for type one: "6,7" without 6 becomes "7".
                        String[] ids = typeone.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setTypeOne(sbs.toString());
                        } else {
                            filter.setTypeOne("");
                        }
                    }
                }
            }
        } else if ("listTypeTwo".equals(type)) { // 类型二
            // The second numbered section writes to the filter's type-two field, with the same
            // single and multi rules; a single-choice check of 3 sets "3".
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String typetwo = id + "";
                    if (!TextUtils.isEmpty(typetwo.toString())) {
                        filter.setTypeTwo(typetwo.toString());
                    }
                } else {
                    filter.setTypeTwo("");
                }
            } else {
                // Multi-choice append for type two: "3" plus 5 gives "3,5".
                if (ischecked) {
                    String typetwo = filter.getTypeTwo();
                    if (!TextUtils.isEmpty(typetwo) && !"0".equals(typetwo)) {// 已有选中项
                        typetwo = typetwo + "," + id;
                        if (!TextUtils.isEmpty(typetwo.toString())) {
                            filter.setTypeTwo(typetwo.toString());
                        }
                    } else {
                        typetwo = id + "";
                        if (!TextUtils.isEmpty(typetwo.toString())) {
                            filter.setTypeTwo(typetwo.toString());
                        }
                    }
                } else {
                    String typetwo = filter.getTypeTwo();
                    if (!TextUtils.isEmpty(typetwo) && !"0".equals(typetwo)) {
                        // Removal for type two: "3,5" without 5 becomes "3", and an emptied list
                        // becomes the empty string.
                        String[] ids = typetwo.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setTypeTwo(sbs.toString());
                        } else {
                            filter.setTypeTwo("");
                        }
                    }
                }
            }
        } else if ("listTypeThree".equals(type)) { // 类型三
            // The third numbered section writes to the filter's type-three field, again with
            // single-choice replace and clear.
            int id = bean.getId();
            boolean ischecked = bean.isChecked();
            if (isSingle) { // 单选
                if (ischecked) {
                    String typethree = id + "";
                    if (!TextUtils.isEmpty(typethree.toString())) {
                        filter.setTypeThree(typethree.toString());
                    }
                } else {
                    filter.setTypeThree("");
                }
            } else {
                // Multi-choice append for type three: "0" plus 4 gives "4", and "4" plus 8 gives
                // "4,8".
                if (ischecked) {
                    String typethree = filter.getTypeThree();
                    if (!TextUtils.isEmpty(typethree) && !"0".equals(typethree)) {// 已有选中项
                        typethree = typethree + "," + id;
                        if (!TextUtils.isEmpty(typethree.toString())) {
                            filter.setTypeThree(typethree.toString());
                        }
                    } else {
                        typethree = id + "";
                        if (!TextUtils.isEmpty(typethree.toString())) {
                            filter.setTypeThree(typethree.toString());
                        }
                    }
                } else {
                    String typethree = filter.getTypeThree();
                    if (!TextUtils.isEmpty(typethree) && !"0".equals(typethree)) {
                        // Removal for type three: "4,8" without 4 becomes "8". This is the last
                        // branch, so any other type string leaves the filter unchanged.
                        String[] ids = typethree.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(ids));
                        Iterator<String> it = idsList.iterator();
                        while (it.hasNext()) {
                            String mId = it.next();
                            if (String.valueOf(id).equals(mId)) {
                                it.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i = 0; i < idsList.size(); i++) {
                            if (i == idsList.size() - 1) {
                                sbs.append(idsList.get(i));
                            } else {
                                sbs.append(idsList.get(i) + ",");
                            }
                        }
                        if (!TextUtils.isEmpty(sbs.toString())) {
                            filter.setTypeThree(sbs.toString());
                        } else {
                            filter.setTypeThree("");
                        }
                    }
                }
            }
        }
    }

}
