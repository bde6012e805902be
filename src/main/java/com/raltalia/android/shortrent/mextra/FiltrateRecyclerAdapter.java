/*
 * Runs a RecyclerView filter panel for a room search. getItemViewType maps each SortFiltrateBean's
 * type to one of four row layouts: theme labels, a price and room-count row, a collapsible option
 * grid and a collapsible facilities grid. onBindViewHolder attaches each row's child adapter and
 * button listeners. Taps write straight into the search filter held by the application singleton's
 * filter manager, and the price/room row also saves its values into the bean's
 * ResetBedRoomTypeData through setResetBedRoomInfo, so a later bind redraws the same state. Each
 * filter change restarts one static Handler countdown, so one FiltrateLoadRoomListEventBus(true)
 * is posted a delay after the last change.
 */
package com.raltalia.android.shortrent.mextra;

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

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.mextra.adapter.FiltrateCommonTypeAdapter;
import com.raltalia.android.shortrent.mextra.adapter.FiltrateFacilitiesTypeAdapter;
import com.raltalia.android.shortrent.mextra.adapter.RecommendLabelAdapter;
import com.raltalia.android.shortrent.mextra.eventbus.FiltrateLoadRoomListEventBus;
import com.raltalia.android.shortrent.mextra.listener.LoadRoomListOnClickListener;
import com.raltalia.android.shortrent.modules.home.bean.SortFiltrateBean;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.views.SGridView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one filter list. The label child adapter and the five price/room fields
 * belong to the instance, while the reload Handler is static and shared by all instances of the
 * class.
 */
@NBSInstrumented
public class FiltrateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View-type codes returned by getItemViewType. Each equals the number
     * SortFiltrateBean.getIntType yields for its row. 1 selects the label layout, 2 the price/room
     * layout and 7 the facilities layout; the other nine codes share the common layout.
     */
    public static final int ITEM_TYPE_LABEL = 1;
    public static final int ITEM_TYPE_BEDROOM = 2;
    public static final int ITEM_TYPE_SPECIALAMBIENCE = 3;
    public static final int ITEM_TYPE_LODGETYPEL = 4;
    public static final int ITEM_TYPE_SPECIALTYPELABEL = 5;
    public static final int ITEM_TYPE_LODGELEVEL = 6;
    public static final int ITEM_TYPE_FACILITIES = 7;
    public static final int ITEM_TYPE_BRAND = 8;
    public static final int ITEM_TYPE_OTHERCONDITIONS = 9;
    public static final int ITEM_TYPE_ONE = 10;
    public static final int ITEM_TYPE_TWO = 11;
    public static final int ITEM_TYPE_THREE = 12;

    /**
     * Rows in display order, held by reference. The constructor and refreshData both assign the
     * caller's list, so edits to that same list show on the next bind.
     */
    private ArrayList<SortFiltrateBean> mList;
    /**
     * Shared by the label rows of this adapter. It stays null until the first label row with a
     * non-empty list is bound.
     */
    private RecommendLabelAdapter recommendLabelAdapter;
    /**
     * 多久加载推荐房间
     */
    private long delayMillis = 1000;
    /**
     * Used to inflate rows, read strings, show dialogs and send statistics. The expand-arrow
     * handlers cast it to Activity to call runOnUiThread, so it must be an Activity for those
     * taps.
     */
    private Context mContext;

    //是否展开标签
    private boolean isOpenFacilities = false;

    /**
     * Displayed lower price as a decimal string. The reset data stores it minus 60, so "160" is
     * kept as lowPrice 100.
     */
    private String priceBegin = "60";
    /**
     * Displayed upper price string. "1060" marks the open top of the range: onProgressAfter turns
     * it into the filter value 99999, and setResetBedRoomInfo stores it as highPrice 1000.
     */
    private String priceEnd = "1060";
    /**
     * Chosen room-count button as "1" to "4", or empty for none. setResetBedRoomInfo maps "4" to
     * jushiId 40 and empty to 0.
     */
    private String jushi = "";
    /**
     * Guest count shown in the price/room row. The add and subtract handlers keep it within
     * min..max, that is 1 to 9.
     */
    private int personCountValue = 1;
    /**
     * Bed count, with the same 1..9 bounds and the same "9+" display as the guest count.
     */
    private int bedCountValue = 1;

    /**
     * Lower bound of the guest and bed steppers. It is also the Handler message code that triggers
     * a list reload.
     */
    private static final int min = 1;
    /**
     * Upper bound of the steppers. At 9 the number reads "9+" and the add button turns grey.
     */
    private static final int max = 9;
    /**
     * Static, so one pending reload is shared by every adapter instance, and one instance's
     * removeCallbacksAndMessages(null) cancels another's pending post. The no-argument Handler
     * constructor binds to the Looper of the thread that first initializes this class.
     */
    private static Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message code min (1) is acted on; every sendEmptyMessageDelayed call in
                // this class uses that code.
                case min:
                    // Posting after the delay rather than at tap time merges bursts of taps. A tap
                    // at 0 ms schedules 1000 ms; a second tap at 400 ms cancels it and reschedules
                    // for 1400 ms, so subscribers get one event.
                    EventBus.getDefault().post(new FiltrateLoadRoomListEventBus(true));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the list by reference. A null list is allowed: getItemCount then reports zero rows.
     */
    public FiltrateRecyclerAdapter(Context mContext, ArrayList<SortFiltrateBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Swaps the row list and rebinds every row. The price/room fields are not reset here; the next
     * bind of that row overwrites them from its bean.
     */
    public void refreshData(ArrayList<SortFiltrateBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    /**
     * Puts the five price/room fields back to their starting values without touching views or the
     * beans' reset data. A later bind of the price/room row replaces them again from that row's
     * ResetBedRoomTypeData.
     */
    public void initDefault(){
        priceBegin = "60";
        priceEnd = "1060";
        jushi = "";
        personCountValue = 1;
        bedCountValue = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside 1..12. getItemViewType returns -1 for a null bean or
        // an unknown type, and -1 matches none of the branches.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_LABEL) {//精选主题   标签
            View view = LayoutInflater.from(mContext).inflate(R.layout.filtrate_item_label, parent, false);
            holder = new TypeLabelViewHolder(view);
        } else if (viewType == ITEM_TYPE_BEDROOM) {//价格、居室
            View view = LayoutInflater.from(mContext).inflate(R.layout.filtrate_item_bedroom, parent, false);
            holder = new TypeBedRoomViewHolder(view);
        } else if (viewType == ITEM_TYPE_SPECIALAMBIENCE || viewType == ITEM_TYPE_LODGETYPEL || viewType == ITEM_TYPE_SPECIALTYPELABEL || viewType == ITEM_TYPE_LODGELEVEL ||
                viewType == ITEM_TYPE_BRAND || viewType == ITEM_TYPE_OTHERCONDITIONS || viewType == ITEM_TYPE_ONE || viewType == ITEM_TYPE_TWO || viewType == ITEM_TYPE_THREE) {
            // Nine option categories share this layout. Their behaviour differs only through the
            // bean's data and through the strType that setClickItemFilter switches on.
            View view = LayoutInflater.from(mContext).inflate(R.layout.filtrate_item_common, parent, false);
            holder = new TypeCommonViewHolder(view);
        } else if (viewType == ITEM_TYPE_FACILITIES) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.filtrate_item_facilities, parent, false);
            // Facilities get their own layout and child adapter type, but their expand logic
            // matches the common rows.
            holder = new TypeFacilitiesViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each holder class has its own instanceof block. A block reads the bean at position and
        // installs fresh listeners, which replace any left on the views by an earlier bind of a
        // recycled holder.
        if (holder instanceof TypeLabelViewHolder) {
            final SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                final String strType = sortFiltrateBean.getType();
                final ArrayList<SValidRoomType> list = sortFiltrateBean.getListType();
                final String title = sortFiltrateBean.getTitle();
                final String questions = sortFiltrateBean.getQuestions();
                // The else sets empty text so a recycled holder does not keep an earlier row's
                // title.
                if (!TextUtils.isEmpty(title)) {
                    ((TypeLabelViewHolder) holder).tv_title.setText(title);
                } else {
                    ((TypeLabelViewHolder) holder).tv_title.setText("");
                }
                // A null or empty option list hides the row with GONE; the row stays in the
                // adapter and still takes a position.
                if (list != null && list.size() > 0) {
                    ((TypeLabelViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    // The label adapter is created once per FiltrateRecyclerAdapter. Its listener
                    // keeps the strType captured then. Later binds refresh the adapter's data and
                    // attach it to the current holder's grid.
                    if (recommendLabelAdapter == null) {
                        recommendLabelAdapter = new RecommendLabelAdapter(mContext, list);
                        recommendLabelAdapter.setLoadRoomListOnClickListener(new LoadRoomListOnClickListener() {
                            @Override
                            public void onItemLoadRoomListListener(int position, SValidRoomType type) {
                                if(type != null){
                                    // A page event is recorded only when the tapped item is left
                                    // checked and its name equals the localized
                                    // limited-time-discount string. Unchecking it records nothing.
                                    if(type.isChecked() && mContext.getString(R.string.search_filter_activity_limit_time_discount).equals(type.getName())){
                                        PageStatisticsUtils.onPageEvent(FiltrateRecyclerAdapter.this.mContext,"listSelectTimeLimit");
                                    }
                                }
                                // Label rows are treated as multi-choice here; setClickItemFilter
                                // handles listLabelType as multi-choice whatever single says.
                                setClickItemFilter(strType, type, false);
                                // Restarts the shared countdown, so the reload fires one
                                // delayMillis after the last label tap.
                                timerHandler.removeCallbacksAndMessages(null);
                                timerHandler.sendEmptyMessageDelayed(min,delayMillis);

                            }
                        });
                        ((TypeLabelViewHolder) holder).gv_filter.setAdapter(recommendLabelAdapter);
                    } else {
                        recommendLabelAdapter.refreshData(list);
                        ((TypeLabelViewHolder) holder).gv_filter.setAdapter(recommendLabelAdapter);
                    }
                } else {
                    ((TypeLabelViewHolder) holder).itemView.setVisibility(View.GONE);
                }
                // The help icon is shown only when the bean has explanatory text. Tapping it opens
                // a dialog with that text under the row title.
                if (!TextUtils.isEmpty(questions)) {
                    ((TypeLabelViewHolder) holder).iv_explain.setVisibility(View.VISIBLE);
                    ((TypeLabelViewHolder) holder).iv_explain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(questions, title);
                        }
                    });
                } else {
                    ((TypeLabelViewHolder) holder).iv_explain.setVisibility(View.GONE);
                }
            }
        }
        if (holder instanceof TypeBedRoomViewHolder) {
            final SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                // Values saved by earlier taps on this row. When present they drive the redraw
                // below; when absent the else branch paints the defaults.
                ResetBedRoomTypeData resetBedRoomTypeData = sortFiltrateBean.getResetBedRoomTypeData();
                if (resetBedRoomTypeData != null) {
                    int bedNum = resetBedRoomTypeData.getBedNum();
                    int highPrice = resetBedRoomTypeData.getHighPrice();
                    int lowPrice = resetBedRoomTypeData.getLowPrice();
                    long jushi_id = resetBedRoomTypeData.getJushiId();
                    int peopleCount = resetBedRoomTypeData.getGuestNum();
                    //设置默认的人数
                    if (peopleCount == 0) {
                        // A stored guest count of 0 is read as 1, the lowest value the stepper
                        // allows.
                        peopleCount = 1;
                    }
                    // Overwrites the adapter-wide counter, so the stepper handlers installed below
                    // continue from the bean's value instead of from an older row's value.
                    personCountValue = peopleCount;
                    // At the upper bound 9 the label reads "9+"; below it the plain number is
                    // shown.
                    if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue));
                    }
                    // Button tints mark the bounds: subtract grey at 1, add grey at 9, both green
                    // in between. For example, a count of 5 shows both buttons green.
                    if (personCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract.setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R.mipmap.icon_add_green);
                    } else if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R.mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                    } else {
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R.mipmap.icon_add_green);
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                    }
                    //设置默认的床位数
                    if (bedNum == 0) {
                        // Same rule for beds: a stored 0 is shown and kept as 1.
                        bedNum = 1;
                    }
                    bedCountValue = bedNum;
                    if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue));
                    }
                    // Bed stepper tints follow the same bounds as the guest stepper.
                    if (bedCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap.icon_add_green);
                    } else if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                    } else {
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap.icon_add_green);
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                    }
                    // Stored lowPrice is the displayed price minus 60, and the seekbar position is
                    // one tenth of it by integer division. Example: lowPrice 100 gives position 10
                    // and label "160"; lowPrice 50 gives position 5 and "110".
                    if (lowPrice / 10 <= 6) {
                        // Zero or negative stored prices fall back to position 0 and "60". For
                        // example, -5 passes the outer test because -5 / 10 is 0 in Java, then
                        // lands here.
                        if (lowPrice <= 0) {
                            ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(0);
                            ((TypeBedRoomViewHolder) holder).price_begin.setText("60");
                            priceBegin = "60";
                        } else {
                            ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(lowPrice / 10);
                            ((TypeBedRoomViewHolder) holder).price_begin.setText("" + (lowPrice + 60));
                            priceBegin = "" + (lowPrice + 60);
                        }

                    } else {
                        ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(lowPrice / 10);
                        ((TypeBedRoomViewHolder) holder).price_begin.setText("" + (lowPrice + 60));
                        // Above 69 the same rule applies: lowPrice 300 gives position 30 and label
                        // "360".
                        priceBegin = "" + (lowPrice + 60);
                    }
                    // 99999 is the open-top value written by onProgressAfter, and any stored value
                    // of 1000 or more also pins the handle at 100. Example: the default "1060" is
                    // stored as 1000, 1000 / 10 is 100, so this branch shows "1000+".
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
                            // Between 941 and 999 the label already reads "1000+" while priceEnd
                            // keeps the exact sum. Example: highPrice 950 gives position 95, label
                            // "1000+" and priceEnd "1010".
                            if(highPrice+60 >1000){
                                ((TypeBedRoomViewHolder) holder).price_end.setText("" + "1000+");
                            }else{
                                ((TypeBedRoomViewHolder) holder).price_end.setText("" + (highPrice+60));
                            }
                            priceEnd = "" + (highPrice+60) ;
                        }
                    }
                    //居室
                    if (jushi_id == 0 || jushi_id == -1) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        // Ids 0 and -1 both mean that no room count is chosen, so all four buttons
                        // are cleared and jushi is emptied.
                        jushi = "";
                    } else if (jushi_id == 1) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        // A chosen button is marked with setSelected plus bold text, and the other
                        // three are cleared so only one shows as chosen.
                        jushi = "1";
                    } else if (jushi_id == 2) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        jushi = "2";
                    } else if (jushi_id == 3) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        jushi = "3";
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(true);

                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        // Any id other than 0, -1, 1, 2 or 3 lands here. The room-four handler
                        // stores 40, and this branch turns it back into the fourth button and "4".
                        jushi = "4";
                    }
                } else {
                    ((TypeBedRoomViewHolder) holder).seekbar.setProgressLow(0);
                    ((TypeBedRoomViewHolder) holder).price_begin.setText("60");
                    // Without reset data the row shows the full range from "60" to "1000+", no
                    // room count, and one guest and one bed.
                    priceBegin = "60";

                    ((TypeBedRoomViewHolder) holder).seekbar.setProgressHigh(100);
                    ((TypeBedRoomViewHolder) holder).price_end.setText("1000+");
                    priceEnd = "1060";

                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                    jushi = "";
                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    //设置默认的人数
                    personCountValue = 1;
                    // personCountValue was just set to 1, so the label reads "1" and only the min
                    // branch below applies.
                    if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue));
                    }
                    if (personCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract.setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R.mipmap.icon_add_green);
                    } else if (personCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R.mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                    }
                    //设置默认的床位数
                    bedCountValue = 1;
                    // Beds are likewise reset to 1, so the bed subtract button goes grey and add
                    // goes green.
                    if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue) + "+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue));
                    }
                    if (bedCountValue == min) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R.mipmap.icon_subtract_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap.icon_add_green);
                    } else if (bedCountValue == max) {
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap.icon_add_grey);
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                    }
                }
            }
            ((TypeBedRoomViewHolder) holder).seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
                // The range listener and the button listeners below are attached on every bind,
                // with or without reset data. They capture this bind's holder and bean.
                @Override
                public void onProgressBefore() {

                }

                @Override
                public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh, double mOffsetLow, double mOffsetHigh) {
                    // The reported positions are cut to int and stored as the price strings the
                    // getters return. Values of 1000 or more are labelled "1000+".
                    priceBegin = "" + (int) progressLow;
                    priceEnd = "" + (int) progressHigh;
                    if ((int) progressLow >= 1000) {
                        ((TypeBedRoomViewHolder) holder).price_begin.setText("1000+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).price_begin.setText(priceBegin);
                    }
                    if ((int) progressHigh >= 1000) {
                        ((TypeBedRoomViewHolder) holder).price_end.setText("1000+");
                    } else {
                        ((TypeBedRoomViewHolder) holder).price_end.setText(priceEnd);
                    }
                }

                @Override
                public void onProgressAfter() {
                    // Runs when the drag ends. It parses the strings set by onProgressChanged and
                    // writes them to the filter's price range; empty strings are skipped.
                    if (!TextUtils.isEmpty(priceBegin)) {
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange().setLowPrice(Integer.parseInt(priceBegin));
                    }
                    if (!TextUtils.isEmpty(priceEnd)) {
                        // An upper value of 1000 or more is written as 99999, which bind treats as
                        // an open top. For example, "1060" becomes 99999 and "800" stays 800.
                        if (Integer.parseInt(priceEnd) >= 1000) {
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange().setHighPrice(99999);
                        } else {
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().getPriceRange().setHighPrice(Integer.parseInt(priceEnd));
                        }
                    }
                    // Restarts the shared countdown, so the reload event fires one delayMillis
                    // after the last drag ends.
                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                    Log.d("Zunea-Zunea", "价格item点击  onProgressAfter      priceBegin=" + priceBegin + "      priceEnd=" + priceEnd);
                    // Type 3 copies the current price strings, minus 60, into the bean's reset
                    // data so a rebind puts the handles back in the same place.
                    setResetBedRoomInfo(sortFiltrateBean,3);
                }
            });
            ((TypeBedRoomViewHolder) holder).home_num_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle for room one. Tapping the chosen button clears it and sets the
                    // filter's room type to the apartment parent id with the "unlimited" name.
                    // Tapping an unchosen button selects it with id 1. In both cases the other
                    // three buttons are cleared.
                    Log.d("Zunea-Zunea", "居室一item点击");
                    // parentId is ROOM_TYPE_APARTMENT in both branches; only id and name differ.
                    RoomTypeInfo info = new RoomTypeInfo();
                    info.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (((TypeBedRoomViewHolder) holder).home_num_1.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        jushi = "";

                        info.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        info.setName(mContext.getString(R.string.search_filter_unlimited));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        jushi = "1";

                        info.setId(1);
                        info.setName(mContext.getString(R.string.search_filter_bed_room_one));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    }
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                    // Type 4 saves the jushi choice in the bean: "1" becomes jushiId 1, and empty
                    // becomes 0.
                    setResetBedRoomInfo(sortFiltrateBean,4);
                }
            });
            ((TypeBedRoomViewHolder) holder).home_num_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as room one, using id 2 and the two-room name. Unselecting
                    // resets to the apartment parent id.
                    Log.d("Zunea-Zunea", "居室二item点击");
                    RoomTypeInfo info = new RoomTypeInfo();
                    info.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (((TypeBedRoomViewHolder) holder).home_num_2.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        jushi = "";

                        info.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        info.setName(mContext.getString(R.string.search_filter_unlimited));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        jushi = "2";

                        info.setId(2);
                        info.setName(mContext.getString(R.string.search_filter_bed_room_two));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    }
                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                    // Saves "2" as jushiId 2, or 0 after an unselect.
                    setResetBedRoomInfo(sortFiltrateBean,4);
                }
            });
            ((TypeBedRoomViewHolder) holder).home_num_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle for room three, using id 3.
                    Log.d("Zunea-Zunea", "居室三item点击");
                    RoomTypeInfo info = new RoomTypeInfo();
                    info.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (((TypeBedRoomViewHolder) holder).home_num_3.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        jushi = "";

                        info.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        info.setName(mContext.getString(R.string.search_filter_unlimited));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        jushi = "3";

                        info.setId(3);
                        info.setName(mContext.getString(R.string.search_filter_bed_room_three));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    }
                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);

                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                    // Saves "3" as jushiId 3, or 0 after an unselect.
                    setResetBedRoomInfo(sortFiltrateBean,4);
                }
            });

            ((TypeBedRoomViewHolder) holder).home_num_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle for the fourth button. Unlike the others, it writes id 40 to the
                    // filter rather than 4.
                    Log.d("Zunea-Zunea", "居室四item点击");
                    RoomTypeInfo info = new RoomTypeInfo();
                    info.setParentId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                    if (((TypeBedRoomViewHolder) holder).home_num_4.isSelected()) {
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(false);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        jushi = "";

                        info.setId(RoomTypeInfo.ROOM_TYPE_APARTMENT);
                        info.setName(mContext.getString(R.string.search_filter_unlimited));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    } else {
                        ((TypeBedRoomViewHolder) holder).home_num_4.setSelected(true);
                        ((TypeBedRoomViewHolder) holder).home_num_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        jushi = "4";

                        // 40 is also what setResetBedRoomInfo stores for jushi "4", and bind's
                        // final else branch maps it back to this button.
                        info.setId(40);
                        info.setName(mContext.getString(R.string.search_filter_bed_room_four));
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeInfo(info);
                    }

                    ((TypeBedRoomViewHolder) holder).home_num_1.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_2.setSelected(false);
                    ((TypeBedRoomViewHolder) holder).home_num_3.setSelected(false);

                    ((TypeBedRoomViewHolder) holder).home_num_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TypeBedRoomViewHolder) holder).home_num_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    timerHandler.removeCallbacksAndMessages(null);
                    timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                    // Saves "4" as jushiId 40, or 0 after an unselect.
                    setResetBedRoomInfo(sortFiltrateBean,4);
                }
            });
            ((TypeBedRoomViewHolder) holder).iv_person_subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored at the lower bound 1. Otherwise it decrements, greys subtract when
                    // the count reaches 1 and turns add back to green. It then sends a statistics
                    // event, writes the count to the search filter and restarts the countdown.
                    // Example: 2 becomes 1, subtract goes grey and the label reads "1".
                    if (personCountValue != min) {
                        Log.d("Zunea-Zunea", "人数减item点击");
                        personCountValue--;
                        if (personCountValue == min) {
                            ((TypeBedRoomViewHolder) holder).iv_person_subtract.setBackgroundResource(R.mipmap.icon_subtract_grey);
                        }
                        if (personCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue) + "+");
                        } else {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R.mipmap.icon_add_green);
                        // Reports the guest-count change to the Umeng analytics agent under a
                        // fixed event id.
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_PersonNum");
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setGuestNum(personCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(min,delayMillis);

                        // Type 1 saves the guest count into the bean, so a rebind after
                        // refreshData shows it.
                        setResetBedRoomInfo(sortFiltrateBean,1);
                    }

                }
            });
            ((TypeBedRoomViewHolder) holder).iv_person_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored at 9. Otherwise it increments; reaching 9 greys add and shows "9+".
                    // Example: 8 becomes 9 and the label reads "9+".
                    if (personCountValue != max) {
                        Log.d("Zunea-Zunea", "人数加item点击");
                        personCountValue++;
                        if (personCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).iv_person_add.setBackgroundResource(R.mipmap.icon_add_grey);
                        }
                        if (personCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue) + "+");
                        } else {
                            ((TypeBedRoomViewHolder) holder).tv_person_num.setText(String.valueOf(personCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_person_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_PersonNum");
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setGuestNum(personCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                        // Saves the new guest count into the bean's reset data.
                        setResetBedRoomInfo(sortFiltrateBean,1);
                    }
                }
            });
            ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bed stepper decrement, with the same guard, tints, statistics event and
                    // countdown restart as the guest stepper. It writes bedNum to the search
                    // filter.
                    if (bedCountValue != min) {
                        Log.d("Zunea-Zunea", "床数减item点击");
                        bedCountValue--;
                        if (bedCountValue == min) {
                            ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R.mipmap.icon_subtract_grey);
                        }
                        if (bedCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue) + "+");
                        } else {
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap.icon_add_green);
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_BedNum");
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setBedNum(bedCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                        // Type 2 saves the bed count into the bean.
                        setResetBedRoomInfo(sortFiltrateBean,2);
                    }
                }
            });
            ((TypeBedRoomViewHolder) holder).iv_bed_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bed stepper increment. It stops at 9, which reads "9+" and greys the add
                    // button.
                    if (bedCountValue != max) {
                        Log.d("Zunea-Zunea", "床数加item点击");
                        bedCountValue++;
                        if (bedCountValue == max) {
                            ((TypeBedRoomViewHolder) holder).iv_bed_add.setBackgroundResource(R.mipmap.icon_add_grey);
                        }
                        if(bedCountValue == max){
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue) + "+");
                        }else{
                            ((TypeBedRoomViewHolder) holder).tv_bed_num.setText(String.valueOf(bedCountValue));
                        }
                        ((TypeBedRoomViewHolder) holder).iv_bed_subtract.setBackgroundResource(R.mipmap.icon_subtract_green);
                        MobclickAgent.onEvent(mContext, "Mayi_Filter_BedNum");
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setBedNum(bedCountValue);
                        timerHandler.removeCallbacksAndMessages(null);
                        timerHandler.sendEmptyMessageDelayed(min,delayMillis);
                        // Saves the new bed count into the bean's reset data.
                        setResetBedRoomInfo(sortFiltrateBean,2);
                    }
                }
            });
        }
        if (holder instanceof TypeCommonViewHolder) {
            final SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                final String strType = sortFiltrateBean.getType();
                final String title = sortFiltrateBean.getTitle();
                final String questions = sortFiltrateBean.getQuestions();
                // Number of options the row shows before an expand arrow is needed. It is compared
                // with the full list size below.
                final int count = sortFiltrateBean.getCount();
                final int totalCount;
                if (sortFiltrateBean.getListType() != null) {
                    // Full option count. The arrow handler compares it with the grid's current
                    // item count to tell whether the grid is expanded.
                    totalCount = sortFiltrateBean.getListType().size();
                } else {
                    totalCount = 0;
                }

                // showList is the collapsed subset and listType the full set. The arrow state
                // decides which one the grid shows.
                final ArrayList<SValidRoomType> showList = sortFiltrateBean.getShowList();
                final ArrayList<SValidRoomType> listType = sortFiltrateBean.getListType();
                // Makes the child adapter single-choice. It is also passed to setClickItemFilter,
                // so the filter field holds one id instead of a comma list.
                final boolean single = sortFiltrateBean.isSingleType();
                if (!TextUtils.isEmpty(title)) {
                    ((TypeCommonViewHolder) holder).tv_title.setText(title);
                } else {
                    ((TypeCommonViewHolder) holder).tv_title.setText("");
                }
                if (!TextUtils.isEmpty(questions)) {
                    ((TypeCommonViewHolder) holder).iv_question.setVisibility(View.VISIBLE);
                    ((TypeCommonViewHolder) holder).iv_question.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(questions, title);
                        }
                    });
                } else {
                    ((TypeCommonViewHolder) holder).iv_question.setVisibility(View.GONE);
                }
                // Starts as null on every bind, so each bind builds a new child adapter and
                // attaches it to the grid.
                FiltrateCommonTypeAdapter filtrateCommonTypeAdapter = null;
                if (listType != null && listType.size() > 0) {
                    ((TypeCommonViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    // When every option fits (count >= list size) the arrow is hidden and the full
                    // list is shown. Example: count 6 with 4 options shows all 4 without an arrow;
                    // count 6 with 10 options shows the arrow.
                    if (count >= listType.size()) {
                        ((TypeCommonViewHolder) holder).iv_arrow.setVisibility(View.GONE);
                        if (filtrateCommonTypeAdapter == null) {
                            filtrateCommonTypeAdapter = new FiltrateCommonTypeAdapter(mContext, listType);
                            filtrateCommonTypeAdapter.setSingle(single);
                            if(single){
                                // For single-choice rows the preselected cell is the first checked
                                // option, or -1 when none is checked.
                                filtrateCommonTypeAdapter.setSelectItem(getResetIndex(listType));
                            }
                            ((TypeCommonViewHolder) holder).gv_filter.setAdapter(filtrateCommonTypeAdapter);
                        } else {
                            filtrateCommonTypeAdapter.setSingle(single);
                            if(single){
                                filtrateCommonTypeAdapter.setSelectItem(getResetIndex(listType));
                            }
                            filtrateCommonTypeAdapter.refreshData(listType);
                        }
                    } else {
                        ((TypeCommonViewHolder) holder).iv_arrow.setVisibility(View.VISIBLE);
                        ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                        // The expanded state lives in the arrow view's tag: true after expanding,
                        // false after collapsing, null before any tap. It therefore follows the
                        // holder's views across rebinds.
                        final boolean isOpenCommon = ((TypeCommonViewHolder) holder).iv_arrow.getTag() == null ? false : (Boolean) ((TypeCommonViewHolder) holder).iv_arrow.getTag();
                        if (filtrateCommonTypeAdapter == null) {
                            if (isOpenCommon) {
                                // Expanded: the grid shows the full list and the arrow points up.
                                filtrateCommonTypeAdapter = new FiltrateCommonTypeAdapter(mContext, listType);
                                filtrateCommonTypeAdapter.setSingle(single);
                                if(single){
                                    filtrateCommonTypeAdapter.setSelectItem(getResetIndex(listType));
                                }
                                ((TypeCommonViewHolder) holder).gv_filter.setAdapter(filtrateCommonTypeAdapter);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                            } else {
                                // Collapsed: the grid shows showList, and the preselected index is
                                // looked up in that subset. A checked option outside the subset
                                // therefore gives -1.
                                filtrateCommonTypeAdapter = new FiltrateCommonTypeAdapter(mContext, showList);
                                filtrateCommonTypeAdapter.setSingle(single);
                                if(single){
                                    filtrateCommonTypeAdapter.setSelectItem(getResetIndex(showList));
                                }
                                ((TypeCommonViewHolder) holder).gv_filter.setAdapter(filtrateCommonTypeAdapter);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                            }
                        } else {
                            if (isOpenCommon) {
                                filtrateCommonTypeAdapter.setSingle(single);
                                if(single){
                                    filtrateCommonTypeAdapter.setSelectItem(getResetIndex(listType));
                                }
                                filtrateCommonTypeAdapter.refreshData(listType);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                            } else {
                                filtrateCommonTypeAdapter.setSingle(single);
                                if(single){
                                    filtrateCommonTypeAdapter.setSelectItem(getResetIndex(showList));
                                }
                                filtrateCommonTypeAdapter.refreshData(showList);
                                ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                            }
                        }
                    }
                } else {
                    ((TypeCommonViewHolder) holder).itemView.setVisibility(View.GONE);
                }
                // Final copy so the anonymous listeners below can capture it. It is null only when
                // the row is hidden.
                final FiltrateCommonTypeAdapter finalFiltrateCommonTypeAdapter = filtrateCommonTypeAdapter;
                if (finalFiltrateCommonTypeAdapter != null) {
                    finalFiltrateCommonTypeAdapter.setLoadRoomListOnClickListener(new LoadRoomListOnClickListener() {
                        @Override
                        public void onItemLoadRoomListListener(int position, SValidRoomType type) {
                            if(type != null){
                                // Statistics go out only for the listTypeOne and listTypeTwo rows,
                                // and only when the tap leaves the option checked.
                                if("listTypeOne".equals(strType)){
                                    if(type.isChecked()){
                                        Statistics.onEvent(mContext,"Roomlist_Filter_Decoration");
                                    }
                                }else if("listTypeTwo".equals(strType)){
                                    if(type.isChecked()){
                                        Statistics.onEvent(mContext,"Roomlist_Filter_TravelType");
                                    }
                                }
                            }
                            // Updates the search-filter field that strType selects, then restarts
                            // the reload countdown.
                            setClickItemFilter(strType, type, single);
                            timerHandler.removeCallbacksAndMessages(null);
                            timerHandler.sendEmptyMessageDelayed(min,delayMillis);

                        }
                    });
                }
                ((TypeCommonViewHolder) holder).iv_arrow.setOnClickListener(new View.OnClickListener() {
                    // The toggle runs through runOnUiThread on the Activity that mContext is cast
                    // to.
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalFiltrateCommonTypeAdapter != null) {
                                    // If the grid holds at least totalCount items it is expanded,
                                    // so it collapses to showList and the tag becomes false;
                                    // otherwise it expands to listType and the tag becomes true.
                                    // Toggling changes no filter and does not restart the reload.
                                    if (finalFiltrateCommonTypeAdapter.getCount() >= totalCount) {
                                        finalFiltrateCommonTypeAdapter.refreshData(showList);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setTag(false);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                                    } else {
                                        finalFiltrateCommonTypeAdapter.refreshData(listType);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setTag(true);
                                        ((TypeCommonViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
        // Same structure as the common row, but with no single flag and no preselected index.
        if (holder instanceof TypeFacilitiesViewHolder) {
            final SortFiltrateBean sortFiltrateBean = mList.get(position);
            if (sortFiltrateBean != null) {
                final String strType = sortFiltrateBean.getType();
                final String title = sortFiltrateBean.getTitle();
                final String questions = sortFiltrateBean.getQuestions();
                final int count = sortFiltrateBean.getCount();
                final int totalCount;
                if (sortFiltrateBean.getListType() != null) {
                    totalCount = sortFiltrateBean.getListType().size();
                } else {
                    totalCount = 0;
                }


                final ArrayList<SValidRoomType> showList = sortFiltrateBean.getShowList();
                final ArrayList<SValidRoomType> listType = sortFiltrateBean.getListType();
                if (!TextUtils.isEmpty(title)) {
                    ((TypeFacilitiesViewHolder) holder).tv_title.setText(title);
                } else {
                    ((TypeFacilitiesViewHolder) holder).tv_title.setText("");
                }
                if (!TextUtils.isEmpty(questions)) {
                    ((TypeFacilitiesViewHolder) holder).iv_question.setVisibility(View.VISIBLE);
                    ((TypeFacilitiesViewHolder) holder).iv_question.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(questions, title);
                        }
                    });
                } else {
                    ((TypeFacilitiesViewHolder) holder).iv_question.setVisibility(View.GONE);
                }
                FiltrateFacilitiesTypeAdapter filtrateFacilitiesTypeAdapter = null;
                if (listType != null && listType.size() > 0) {
                    ((TypeFacilitiesViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                    // As with the common row, a fitting list hides the arrow and shows every
                    // option.
                    if (count >= listType.size()) {
                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setVisibility(View.GONE);
                        if (filtrateFacilitiesTypeAdapter == null) {
                            filtrateFacilitiesTypeAdapter = new FiltrateFacilitiesTypeAdapter(mContext, listType);
                            ((TypeFacilitiesViewHolder) holder).gv_filter.setAdapter(filtrateFacilitiesTypeAdapter);
                        } else {
                            filtrateFacilitiesTypeAdapter.refreshData(listType);
                        }
                    } else {
                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setVisibility(View.VISIBLE);
                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                        // Here the expanded flag goes into the adapter field isOpenFacilities,
                        // which each bind overwrites from this holder's arrow tag.
                        isOpenFacilities = ((TypeFacilitiesViewHolder) holder).iv_arrow.getTag() == null ? false : (Boolean) ((TypeFacilitiesViewHolder) holder).iv_arrow.getTag();
                        if (filtrateFacilitiesTypeAdapter == null) {
                            if (isOpenFacilities) {
                                filtrateFacilitiesTypeAdapter = new FiltrateFacilitiesTypeAdapter(mContext, listType);
                                ((TypeFacilitiesViewHolder) holder).gv_filter.setAdapter(filtrateFacilitiesTypeAdapter);
                                ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                            } else {
                                // Collapsed state shows showList with the arrow pointing down.
                                filtrateFacilitiesTypeAdapter = new FiltrateFacilitiesTypeAdapter(mContext, showList);
                                ((TypeFacilitiesViewHolder) holder).gv_filter.setAdapter(filtrateFacilitiesTypeAdapter);
                                ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                            }
                        } else {
                            if (isOpenFacilities) {
                                filtrateFacilitiesTypeAdapter.refreshData(listType);
                                ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                            } else {
                                filtrateFacilitiesTypeAdapter.refreshData(showList);
                                ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                            }
                        }
                    }
                } else {
                    ((TypeFacilitiesViewHolder) holder).itemView.setVisibility(View.GONE);
                }
                final FiltrateFacilitiesTypeAdapter finalFiltrateFacilitiesTypeAdapter = filtrateFacilitiesTypeAdapter;
                if (finalFiltrateFacilitiesTypeAdapter != null) {
                    finalFiltrateFacilitiesTypeAdapter.setLoadRoomListOnClickListener(new LoadRoomListOnClickListener() {
                        @Override
                        public void onItemLoadRoomListListener(int position, SValidRoomType type) {
                            // setClickItemFilter handles listFacilities as multi-choice, adding or
                            // removing the id in the faSearch list.
                            setClickItemFilter(strType, type, false);
                            timerHandler.removeCallbacksAndMessages(null);
                            timerHandler.sendEmptyMessageDelayed(min,delayMillis);

                        }
                    });
                }
                ((TypeFacilitiesViewHolder) holder).iv_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalFiltrateFacilitiesTypeAdapter != null) {
                                    // Same toggle rule as the common row: a grid with at least
                                    // totalCount items collapses, otherwise it expands, and the
                                    // tag records the new state.
                                    if (finalFiltrateFacilitiesTypeAdapter.getCount() >= totalCount) {
                                        finalFiltrateFacilitiesTypeAdapter.refreshData(showList);
                                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setTag(false);
                                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                                    } else {
                                        finalFiltrateFacilitiesTypeAdapter.refreshData(listType);
                                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setTag(true);
                                        ((TypeFacilitiesViewHolder) holder).iv_arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The bean maps its type string to a number. A null bean, or a number outside 1..12,
        // returns -1.
        SortFiltrateBean bean = mList.get(position);
        String strType;
        int type = -1;
        if (bean != null) {
            strType = bean.getType();
            type = bean.getIntType(strType);
        }
        // The chain maps 1..12 onto constants with the same values.
        if (type == 1) {//精选主题   标签
            return ITEM_TYPE_LABEL;
        } else if (type == 2) {//价格、居室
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
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holder for label rows: the title, an optional help icon, and the grid that the shared label
     * adapter is attached to.
     */
    class TypeLabelViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_explain;
        private SGridView gv_filter;

        public TypeLabelViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_explain = (ImageView) itemView.findViewById(R.id.iv_explain);
            gv_filter = (SGridView) itemView.findViewById(R.id.gv_filter);
        }
    }

    /**
     * Holder for the price/room row. seekbar is a two-handle range control with labels price_begin
     * and price_end. home_num_1..4 are the mutually exclusive room-count buttons, and the rest are
     * the guest and bed steppers.
     */
    class TypeBedRoomViewHolder extends RecyclerView.ViewHolder {
        private TextView price_begin;
        private TextView price_end;
        private SeekBarPressure seekbar;

        private TextView home_num_1;
        private TextView home_num_2;
        private TextView home_num_3;
        private TextView home_num_4;
        private TextView tv_person_num;
        private ImageView iv_person_subtract;
        private ImageView iv_person_add;
        private TextView tv_bed_num;
        private ImageView iv_bed_subtract;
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
     * Holder for common option rows. Besides the arrow icon, iv_arrow carries the expanded state
     * in its tag.
     */
    class TypeCommonViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_question;
        private ImageView iv_arrow;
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
     * Holder for the facilities row, with the same views as the common holder and the same tag use
     * on iv_arrow.
     */
    class TypeFacilitiesViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_question;
        private ImageView iv_arrow;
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
     * Builds a new dialog on each call, themed with theme_dialog, showing the row's help text and
     * title.
     */
    private void showDialog(String desc, String title) {
        FiltrateDialog dialog = new FiltrateDialog(mContext, R.style.theme_dialog);
        dialog.setData(desc, title);
        dialog.show();
    }

    /**
     * The getters return values last set by a bind of the price/room row or by its controls.
     * Before either happens they hold the starting values also set by initDefault.
     */
    public String getPriceBegin() {
        return priceBegin;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    /**
     * An empty string means that no room count is chosen.
     */
    public String getJushi() {
        return jushi;
    }

    public int getPersonCountValue() {
        return personCountValue;
    }

    public int getBedCountValue() {
        return bedCountValue;
    }

    /**
     * 获取默认选择的位置
     * @param mList
     * @return
     */
    private int getResetIndex(ArrayList<SValidRoomType> mList){
        // Returns the index of the first checked option, scanning from 0 and skipping null
        // entries. It returns -1 for a null or empty list or when nothing is checked. Example:
        // [unchecked, checked, checked] gives 1.
        int index = -1;
        if(mList != null && mList.size()>0){
            for (int i=0;i<mList.size();i++){
                SValidRoomType type = mList.get(i);
                if(type != null){
                    boolean ischecked = type.isChecked();
                    if(ischecked){
                        index = i;
                        return index;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Saves the price/room row's current values into the bean so the next bind redraws them. Every
     * call writes both prices as the displayed strings minus 60, for example "60" becomes 0 and
     * "1060" becomes 1000. type then adds one field: 1 guests, 2 beds, 3 the prices again, 4 the
     * room count.
     */
    private void setResetBedRoomInfo(SortFiltrateBean sortFiltrateBean, int type){
        if(sortFiltrateBean != null){
            ResetBedRoomTypeData resetBedRoomTypeData = sortFiltrateBean.getResetBedRoomTypeData();
            if(resetBedRoomTypeData == null){
                // A missing reset object is created here and attached at the end. Fields this call
                // does not write keep whatever the new object starts with.
                resetBedRoomTypeData = new ResetBedRoomTypeData();
                if(!TextUtils.isEmpty(priceBegin)){
                    resetBedRoomTypeData.setLowPrice(Integer.parseInt(priceBegin)-60);
                }
                if(!TextUtils.isEmpty(priceEnd)){
                    resetBedRoomTypeData.setHighPrice(Integer.parseInt(priceEnd)-60);
                }
                switch (type){
                    case 1://添加客人数量到重置信息里
                        resetBedRoomTypeData.setGuestNum(personCountValue);
                        break;
                    case 2://添加床位数到重置信息里
                        resetBedRoomTypeData.setBedNum(bedCountValue);
                        break;
                    case 3://添加费用到重置信息里
                        if(!TextUtils.isEmpty(priceBegin)){
                            resetBedRoomTypeData.setLowPrice(Integer.parseInt(priceBegin)-60);
                        }
                        if(!TextUtils.isEmpty(priceEnd)){
                            resetBedRoomTypeData.setHighPrice(Integer.parseInt(priceEnd)-60);
                        }
                        break;
                    // Room "4" is stored as 40, the same id the fourth button writes to the search
                    // filter. Empty jushi stores 0, which bind reads as no choice.
                    case 4://添加居室到重置信息里
                        if("1".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(1);
                        }else if("2".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(2);
                        }else if("3".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(3);
                        }else if("4".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(40);
                        }else{
                            resetBedRoomTypeData.setJushiId(0);
                        }
                        break;
                }
            }else{
                // Existing reset object: the same writes as the branch above, applied in place.
                if(!TextUtils.isEmpty(priceBegin)){
                    resetBedRoomTypeData.setLowPrice(Integer.parseInt(priceBegin)-60);
                }
                if(!TextUtils.isEmpty(priceEnd)){
                    resetBedRoomTypeData.setHighPrice(Integer.parseInt(priceEnd)-60);
                }
                switch (type){
                    case 1://添加客人数量到重置信息里
                        resetBedRoomTypeData.setGuestNum(personCountValue);
                        break;
                    case 2://添加床位数到重置信息里
                        resetBedRoomTypeData.setBedNum(bedCountValue);
                        break;
                    case 3://添加费用到重置信息里
                        if(!TextUtils.isEmpty(priceBegin)){
                            resetBedRoomTypeData.setLowPrice(Integer.parseInt(priceBegin)-60);
                        }
                        if(!TextUtils.isEmpty(priceEnd)){
                            resetBedRoomTypeData.setHighPrice(Integer.parseInt(priceEnd)-60);
                        }
                        break;
                    case 4://添加居室到重置信息里
                        if("1".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(1);
                        }else if("2".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(2);
                        }else if("3".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(3);
                        }else if("4".equals(jushi)) {
                            resetBedRoomTypeData.setJushiId(40);
                        }else{
                            resetBedRoomTypeData.setJushiId(0);
                        }
                        break;
                }
            }
            // Attaches the object, new or existing, so the next bind of this row reads it.
            sortFiltrateBean.setResetBedRoomTypeData(resetBedRoomTypeData);
        }
    }

    /**
     * Applies one option tap to the search-filter field that strType selects. Single-choice rows
     * replace the field with the tapped id, or clear it to "" on uncheck. Multi-choice rows keep a
     * comma-separated id list: a check appends the id, and an uncheck removes each copy of it.
     * listLabelType and listFacilities are multi-choice whatever single says, and an unknown
     * strType changes nothing. type must be non-null, because getId is called on it.
     */
    private void setClickItemFilter(String strType, SValidRoomType type, boolean single){
        // Theme labels go to chosenType. Example: "3" plus checked id 7 gives "3,7".
        if ("listLabelType".equals(strType)) {//设置主题
            int id = type.getId();
            boolean checked = type.isChecked();
            if(checked){
                String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType();
                // Empty and "0" both count as no choice, so the first checked id replaces them
                // instead of being appended. For example, "0" plus 7 gives "7".
                if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                    StringBuilder sb = new StringBuilder(ids);
                    sb.append(",");
                    sb.append(id);
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType(sb.toString());
                    }
                }else{
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType(sb.toString());
                    }
                }
            }else{
                // When the field is empty or "0" an uncheck writes nothing.
                String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getChosenType();
                if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                    // Unchecking splits on commas, drops each entry equal to the id and rejoins
                    // the rest. Example: "3,7,9" minus 7 gives "3,9"; "7" minus 7 leaves nothing
                    // and the field is set to "".
                    String[] idsLabel = ids.split(",");
                    ArrayList<String> idsList = new ArrayList<>();
                    idsList.addAll(Arrays.asList(idsLabel));
                    Iterator<String> iterator = idsList.iterator();
                    // Removal goes through the iterator, so the list can shrink inside the loop
                    // without a ConcurrentModificationException; duplicate copies of the id are
                    // all dropped.
                    while(iterator.hasNext()) {
                        String mId = iterator.next();
                        if(String.valueOf(id).equals(mId)){
                            iterator.remove();
                        }
                    }
                    StringBuffer sbLabel = new StringBuffer();
                    // Joins with commas between entries and none after the last. For example,
                    // ["3","9"] becomes "3,9".
                    for (int i=0;i<idsList.size();i++){
                        if(i==idsList.size()-1){
                            sbLabel.append(idsList.get(i));
                        }else{
                            sbLabel.append(idsList.get(i)).append(",");
                        }
                    }
                    if(!TextUtils.isEmpty(sbLabel.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType(sbLabel.toString());
                    }else{
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setChosenType("");
                    }
                }
            }
        } else if ("listSpecialAmbience".equals(strType)) {//设置特色场景
            // Special-scene options go to specialAmbience, and here the single flag is honoured.
            int id = type.getId();
            boolean checked = type.isChecked();
            // Single-choice: a check replaces the field with this id and drops earlier ids; an
            // uncheck clears the field even if it held a different id.
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience("");
                }
            }else{
                // Multi-choice append does not check whether the id is already in the list, so the
                // same id can appear twice; a later uncheck removes both copies.
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getSpecialAmbience();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getSpecialAmbience();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        // split(",") drops trailing empty strings, so "3,7," splits to ["3","7"].
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialAmbience("");
                        }
                    }
                }
            }
        } else if ("listLodgeType".equals(strType)) {//设置房源类型
            // Lodging-type options go to roomTypeMore, using the same single and multi rules.
            // Example with single: "4" then checking 6 gives "6".
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore("");
                }
            }else{
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomTypeMore();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomTypeMore();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        // Example of a multi-choice uncheck: "2,6" minus 2 gives "6".
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomTypeMore("");
                        }
                    }
                }
            }
        } else if ("listSpecialTypeLabel".equals(strType)) {//设置含有特色考虑
            // Special-consideration options go to specialType, using the same single and multi
            // rules.
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType("");
                }
            }else{
                if (checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getSpecialType();
                    // An empty or "0" field starts a new list with this id; otherwise ",id" is
                    // appended, so "5" plus 8 gives "5,8".
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getSpecialType();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setSpecialType("");
                        }
                    }
                }
            }
        } else if ("listLodgeLevel".equals(strType)) {//设置住宿等级
            // Lodging-level options go to roomrank, using the same single and multi rules.
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomrank(sb.toString());
                    }
                }else{
                    // A single-choice uncheck clears roomrank entirely.
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomrank("");
                }
            }else{
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomrank();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomrank(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomrank(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomrank();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomrank(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setRoomrank("");
                        }
                    }
                }
            }
        } else if ("listFacilities".equals(strType)) {//设置房间属性
            // Facility options go to faSearch and are multi-choice whatever single says.
            int id = type.getId();
            boolean checked = type.isChecked();
            if(checked){
                String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFaSearch();
                if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                    StringBuilder sb = new StringBuilder(ids);
                    sb.append(",");
                    sb.append(id);
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setFaSearch(sb.toString());
                    }
                }else{
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setFaSearch(sb.toString());
                    }
                }
            }else{
                String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getFaSearch();
                if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                    // Example: "11,12,13" minus 12 gives "11,13"; an id not in the list leaves the
                    // field unchanged apart from being written back.
                    String[] idss = ids.split(",");
                    ArrayList<String> idsList = new ArrayList<>();
                    idsList.addAll(Arrays.asList(idss));
                    Iterator<String> iterator = idsList.iterator();
                    while(iterator.hasNext()) {
                        String mId = iterator.next();
                        if(String.valueOf(id).equals(mId)){
                            iterator.remove();
                        }
                    }
                    StringBuffer sbs = new StringBuffer();
                    for (int i=0;i<idsList.size();i++){
                        if(i==idsList.size()-1){
                            sbs.append(idsList.get(i));
                        }else{
                            sbs.append(idsList.get(i)).append(",");
                        }
                    }
                    if(!TextUtils.isEmpty(sbs.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setFaSearch(sbs.toString());
                    }else{
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setFaSearch("");
                    }
                }
            }
        } else if ("listBrand".equals(strType)) {//设置品牌
            // Brand options go to brand. Example with single: "12" then checking 15 gives "15";
            // unchecking 15 gives "".
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setBrand(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setBrand("");
                }
            }else{
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getBrand();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setBrand(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setBrand(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getBrand();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        // Multi-choice removal on the brand list follows the same split, drop and
                        // rejoin steps as the other fields.
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setBrand(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setBrand("");
                        }
                    }
                }
            }

        } else if ("listOtherConditions".equals(strType)) {//其他条件
            // Other-condition options go to otherType, using the same single and multi rules.
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType("");
                }
            }else{
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getOtherType();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getOtherType();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setOtherType("");
                        }
                    }
                }
            }
        } else if ("listTypeOne".equals(strType)) {//设置类型一
            // Options of the listTypeOne row go to typeOne; the row's listener also sends a
            // statistics event when an option is left checked.
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeOne(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeOne("");
                }
            }else{
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getTypeOne();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeOne(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeOne(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getTypeOne();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeOne(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeOne("");
                        }
                    }
                }
            }
        } else if ("listTypeTwo".equals(strType)) {//设置类型二
            // Options of the listTypeTwo row go to typeTwo, with a statistics event sent by the
            // row's listener on check.
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeTwo(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeTwo("");
                }
            }else{
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getTypeTwo();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeTwo(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeTwo(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getTypeTwo();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeTwo(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeTwo("");
                        }
                    }
                }
            }
        } else if ("listTypeThree".equals(strType)) {//设置类型三
            // Options of the listTypeThree row go to typeThree; no statistics event is sent for
            // this row.
            int id = type.getId();
            boolean checked = type.isChecked();
            if(single){
                if(checked){
                    StringBuilder sb = new StringBuilder();
                    sb.append(id);
                    sb.append("");
                    if(!TextUtils.isEmpty(sb.toString())){
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeThree(sb.toString());
                    }
                }else{
                    MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeThree("");
                }
            }else{
                if(checked){
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getTypeThree();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        StringBuilder sb = new StringBuilder(ids);
                        sb.append(",");
                        sb.append(id);
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeThree(sb.toString());
                        }
                    }else{
                        StringBuilder sb = new StringBuilder();
                        sb.append(id);
                        sb.append("");
                        if(!TextUtils.isEmpty(sb.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeThree(sb.toString());
                        }
                    }
                }else{
                    String ids = MayiApplication.getInstance().getFilterManager().getSearchFilter().getTypeThree();
                    if(!TextUtils.isEmpty(ids) && !"0".equals(ids)){
                        // Example: "4,5" minus 5 gives "4", and "5" minus 5 gives "", which the
                        // field is set to.
                        String[] idss = ids.split(",");
                        ArrayList<String> idsList = new ArrayList<>();
                        idsList.addAll(Arrays.asList(idss));
                        Iterator<String> iterator = idsList.iterator();
                        while(iterator.hasNext()) {
                            String mId = iterator.next();
                            if(String.valueOf(id).equals(mId)){
                                iterator.remove();
                            }
                        }
                        StringBuffer sbs = new StringBuffer();
                        for (int i=0;i<idsList.size();i++){
                            if(i==idsList.size()-1){
                                sbs.append(idsList.get(i));
                            }else{
                                sbs.append(idsList.get(i)).append(",");
                            }
                        }
                        if(!TextUtils.isEmpty(sbs.toString())){
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeThree(sbs.toString());
                        }else{
                            MayiApplication.getInstance().getFilterManager().getSearchFilter().setTypeThree("");
                        }
                    }
                }
            }
        }
    }

}
