/*
 * Clickable text span, drawn in a fixed color without underline, that widens the search distance
 * when tapped and asks the search result list to reload. onClick writes the new distance into the
 * filter held by MayiApplication's filter manager. It then counts that filter's selected
 * conditions with getSelectCount, sends the count in a broadcast and posts an EventBus reload
 * event, in that order. getSelectCount tallies how many filter conditions differ from their
 * unselected defaults.
 */
package com.raltalia.android.shortrent.pages.rooms.search.span;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.modules.home.newbean.SubjectDetailReloadEventBus;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体颜色
 */
@NBSInstrumented
public class TextColorEnlargeDistanceClickableSpan extends ClickableSpan {

    protected MayiChatMessage message;
    protected MayiChatSession conversation;

    private String clickTxt;


    public TextColorEnlargeDistanceClickableSpan(String clickTxt) {
        this.clickTxt = clickTxt;
    }

    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        // The keyboard is hidden before the double-click guard, so even a rejected repeat tap
        // closes it.
        InputMethodUtils.hideInputMethod(widget, widget.getContext());
        // A rapid repeat tap returns early, and the exit call before the return keeps the trace
        // enter and exit paired.
        if (SAppUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // When offline the tap only shows a toast: the filter keeps its distance and nothing is
        // sent.
        if (!NetworkUtil.isNetworkAvailable(widget.getContext())) {
            ToastUtils.showToast(widget.getContext(), R.string.tip_network_unavailable);
        } else {
                // 把距离置成10000，然后给搜索结果列表页发消息，刷新结果
            Intent intentUpSearchResultInfo = new Intent("com.android.mayi.searchroomlistactivity.reload");
            // Distance is not among the conditions getSelectCount checks, so changing it here does
            // not alter the count sent next.
            MayiApplication.getInstance().getFilterManager().getSearchFilter().setDistance(new RoomDistanceRange(10000));

            // The count travels as a string extra, so a count of 3 is sent as "3".
            intentUpSearchResultInfo.putExtra("count", "" + getSelectCount());
            widget.getContext().sendBroadcast(intentUpSearchResultInfo);

                // The EventBus post follows the broadcast on the same tap, so subscribers to
                // SubjectDetailReloadEventBus reload as well.
                EventBus.getDefault().post(new SubjectDetailReloadEventBus());

        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#17BD88"));
        // Without an underline the span shows only as colored text.
        ds.setUnderlineText(false);


    }

    /**
     * Adds one for each of seventeen filter conditions set away from its default, so the result
     * runs from 0 to 17, and a null filter gives 0. Example: guest number 2, bed number 1, price
     * 60 to 99999, a non-empty brand and nothing else set gives 2.
     */
    public int getSelectCount() {
        RoomSearchFilter searchFilterBeanTemp = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter();

        int count = 0;
        if (searchFilterBeanTemp == null) {
            count = 0;

        } else {
            // A guest number of 0 or 1 counts as unset; any other value, such as 2, adds one.
            if (!(searchFilterBeanTemp.getGuestNum() == 1 || searchFilterBeanTemp.getGuestNum() == 0)) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 入住人数");
            }
            // The bed number counts only above 1, so 1 and 0 are both treated as unset.
            if (searchFilterBeanTemp.getBedNum() > 1) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 床数");
            }
            // 若未选择价格，范围则为 60-99999 或 60-1060
            if (
                    !(("60".equals("" + searchFilterBeanTemp.getPriceRange().getLowPrice()))
                            && ((99999 == searchFilterBeanTemp.getPriceRange().getHighPrice())
                            || ("1060".equals("" + searchFilterBeanTemp.getPriceRange().getHighPrice())))
                    )) {
                // Prices are compared by their string form: low 60 with high 1060 is not counted,
                // while low 60 with high 500, or low 80 with any high, adds one.
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 价格");
            }
            // The room type counts only when its id is above zero.
            if (searchFilterBeanTemp.getRoomTypeInfo().getId() > 0) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 居室");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getBedSearch())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 床型");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getFaSearch())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 设施");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getRoomTypeMore())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 房型");
            }
            // A chosen type of "0", null or empty means no tag is chosen.
            if (!"0".equals(searchFilterBeanTemp.getChosenType()) && !TextUtils.isEmpty(searchFilterBeanTemp.getChosenType())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 标签     " + searchFilterBeanTemp.getChosenType());
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getSpecialType())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 特色屋");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getSpecialAmbience())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 特色环境");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTripGoal())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 出行目的");
            }
            // An other type of "0", "6", null or empty is not counted; a value such as "3" adds
            // one.
            if (!"0".equals(searchFilterBeanTemp.getOtherType()) && !"6".equals(searchFilterBeanTemp.getOtherType()) && !TextUtils.isEmpty(searchFilterBeanTemp.getOtherType())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 其他    " + searchFilterBeanTemp.getOtherType());
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getBrand())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 品牌房源");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getRoomrank())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 房屋级别");
            }

            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTypeOne())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 预置类型一");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTypeTwo())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 预置类型二");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTypeThree())) {
                count = count + 1;
                Log.i("filter_count", "房源列表顶部条件个数 count 预置类型三");
            }


            // The total is logged once, after every check has run.
            Log.d("2017/6/23", "------房源列表顶部条件个数==" + count);

        }
        return count;
    }
}
