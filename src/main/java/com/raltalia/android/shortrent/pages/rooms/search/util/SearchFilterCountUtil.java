/*
 * Counts how many conditions of the application-wide room search filter are set away from their
 * defaults. It uses the same seventeen checks, in the same order, as getSelectCount in
 * TextColorEnlargeDistanceClickableSpan, so the two counts match only while both lists change
 * together. The filter is fetched from MayiApplication's filter manager on each call and nothing
 * is kept between calls. Each passing check adds one and logs the name of the condition that
 * matched.
 */
package com.raltalia.android.shortrent.pages.rooms.search.util;

import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;

public class SearchFilterCountUtil {

    public SearchFilterCountUtil() {
    }

    /**
     * Returns a value from 0 to 17, and 0 when the filter is null. Example: guest number 3, price
     * 60 to 1060, a non-empty facility search and other type "6" gives 2.
     */
    public static int getSearchFilterSelectCount() {
        RoomSearchFilter searchFilterBeanTemp = MayiApplication.getInstance().getFilterManager()
                .getSearchFilter();

        int count = 0;
        if (searchFilterBeanTemp == null) {
            count = 0;

        } else {
            // A guest number of 0 or 1 is treated as unset, and any other value adds one.
            if (!(searchFilterBeanTemp.getGuestNum() == 1 || searchFilterBeanTemp.getGuestNum() == 0)) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 入住人数");
            }
            // The bed number adds one only when it is above 1.
            if (searchFilterBeanTemp.getBedNum() > 1) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 床数");
            }
            // 若未选择价格，范围则为 60-99999 或 60-1060
            if (
                    !(("60".equals("" + searchFilterBeanTemp.getPriceRange().getLowPrice()))
                            && ((99999 == searchFilterBeanTemp.getPriceRange().getHighPrice())
                            || ("1060".equals("" + searchFilterBeanTemp.getPriceRange().getHighPrice())))
                    )) {
                // Reached unless the low price's string form is "60" and the high price is 99999
                // or reads "1060"; low 60 with high 800 adds one.
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 价格");
            }
            // The room type adds one only for an id above zero.
            if (searchFilterBeanTemp.getRoomTypeInfo().getId() > 0) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 居室");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getBedSearch())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 床型");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getFaSearch())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 设施");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getRoomTypeMore())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 房型");
            }
            // A chosen type of "0", null or empty is treated as no tag.
            if (!"0".equals(searchFilterBeanTemp.getChosenType()) && !TextUtils.isEmpty(searchFilterBeanTemp.getChosenType())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 标签     " + searchFilterBeanTemp.getChosenType());
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getSpecialType())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 特色屋");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getSpecialAmbience())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 特色环境");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTripGoal())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 出行目的");
            }
            // An other type of "0", "6", null or empty is skipped, and any other non-empty value
            // adds one.
            if (!"0".equals(searchFilterBeanTemp.getOtherType()) && !"6".equals(searchFilterBeanTemp.getOtherType()) && !TextUtils.isEmpty(searchFilterBeanTemp.getOtherType())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 其他    " + searchFilterBeanTemp.getOtherType());
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getBrand())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 品牌房源");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getRoomrank())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 房屋级别");
            }

            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTypeOne())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 预置类型一");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTypeTwo())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 预置类型二");
            }
            if (!TextUtils.isEmpty(searchFilterBeanTemp.getTypeThree())) {
                count = count + 1;
                Log.i("filter_count", "SearchFilterCountUtil条件个数 count 预置类型三");
            }


            // The total is logged once, after all seventeen checks.
            Log.d("2018/12/25", "------SearchFilterCountUtil条件个数==" + count);

        }
        return count;
    }
}
