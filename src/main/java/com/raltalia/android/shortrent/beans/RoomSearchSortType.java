/*
 * Lists the room search sort choices, and pairs each one with a numeric code and a label read from
 * string resources. Each label is resolved through MayiApplication.getContext() when the enum
 * class first loads, so the application context must exist before any constant is touched. The
 * label then stays fixed for the life of the process. The codes do not follow declaration order;
 * for example, PriceLow2High is 2 and Nearest is 3.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;

public enum RoomSearchSortType{
    RoomSearchSortTypeDefault(1, MayiApplication.getContext().getString(R.string.room_search_sort_type_recommend)),      //排序规则
    RoomSearchSortTypeCommentHeightCount(5, MayiApplication.getContext().getString(R.string.room_search_sort_type_comment_high)),  //评价数（高到低）
    RoomSearchSortTypeBookCount(6, MayiApplication.getContext().getString(R.string.room_search_sort_type_book_high)),            //预定数（高到低）
    RoomSearchSortTypeCommentLowCount(4, MayiApplication.getContext().getString(R.string.room_search_sort_type_score_high)),       //评分（高到低）
    RoomSearchSortTypePriceLow2High(2, MayiApplication.getContext().getString(R.string.room_search_sort_type_price_low)),         //价格（低到高）
    RoomSearchSortTypePriceHigh2Low(7, MayiApplication.getContext().getString(R.string.room_search_sort_type_price_high)),         //价格（高到低）
    RoomSearchSortTypeNearest(3, MayiApplication.getContext().getString(R.string.room_search_sort_type_nearly));            //距离最近

    /**
     * Numeric sort code, distinct for each constant and ranging from 1 to 7.
     */
    private int typeValue;
    private String name;

    RoomSearchSortType(int value, String name) {
        this.typeValue = value;
        this.name = name;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public String getName(){
        return name;
    }

    /**
     * Returns the same label as getName, under the method name a picker view calls.
     */
    public String getPickerViewText() {
        return name;
    }
}
