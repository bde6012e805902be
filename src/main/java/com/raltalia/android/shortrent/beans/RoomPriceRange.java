/*
 * Describes a nightly room price filter, with bounds kept in cents, and builds the display label
 * for each range from those bounds. getAllPriceRanges lazily creates one shared list of six preset
 * ranges the first time it is called and returns that same list afterwards. getPriceValue and
 * getPriceIndex convert between a slider position from 0 to 6 and its bound value.
 * getDefaultPriceRange builds a separate unlimited range whose lower bound is 60 rather than 0.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class RoomPriceRange implements Serializable {
    // 价格上限，价格以分为单位
    public static final int ROOM_PRICE_RANGE_MAX = 99999;
    /**
     * Lower bound in cents; 0 marks a range with no lower limit.
     */
    private int lowPrice;
    /**
     * Upper bound in cents; ROOM_PRICE_RANGE_MAX marks a range with no upper limit.
     */
    private int highPrice;
    private String rangeName;

    /**
     * Stays null until the first getAllPriceRanges call; after that, every caller shares this one
     * list.
     */
    private static List<RoomPriceRange> allPriceRanges;
    public static List<RoomPriceRange> getAllPriceRanges(){
        if (allPriceRanges == null){
            allPriceRanges = new LinkedList<RoomPriceRange>();
            // The first entry covers the whole span, so its label is the unlimited one.
            allPriceRanges.add(getPriceRange(0, ROOM_PRICE_RANGE_MAX));
            allPriceRanges.add(getPriceRange(0, 10000));
            allPriceRanges.add(getPriceRange(10000, 20000));
            allPriceRanges.add(getPriceRange(20000, 30000));
            allPriceRanges.add(getPriceRange(30000, 50000));
            allPriceRanges.add(getPriceRange(50000, ROOM_PRICE_RANGE_MAX));
        }
        return allPriceRanges;
    }

    public static int getPriceValue(int index){
        // Builds a new array on each call, and any index outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException; for example, index 4 gives 50000 and index 6 gives
        // ROOM_PRICE_RANGE_MAX.
        return new int[]{0, 10000, 20000, 30000, 50000, 80000, ROOM_PRICE_RANGE_MAX}[index];
    }

    /**
     * Inverse of getPriceValue: getPriceIndex(80000) is 5, and any value not in the table,
     * including 0, falls back to index 0.
     */
    public static int getPriceIndex(int value){
        switch (value){
            case 10000:
                return 1;
            case 20000:
                return 2;
            case 30000:
                return 3;
            case 50000:
                return 4;
            case 80000:
                return 5;
            case ROOM_PRICE_RANGE_MAX:
                return 6;
            default:
                return 0;
        }
    }

    public static RoomPriceRange getDefaultPriceRange() {
        RoomPriceRange range = new RoomPriceRange();
        // This lower bound is 60, not 0, so the result does not match the first list entry field
        // for field even though both share the same label.
        range.setLowPrice(60);
        range.setHighPrice(ROOM_PRICE_RANGE_MAX);
        range.setRangeName("价格不限");
        return range;
    }

    public static RoomPriceRange getPriceRange(int lowPrice, int highPrice) {
        RoomPriceRange range = new RoomPriceRange();
        range.setLowPrice(lowPrice);
        range.setHighPrice(highPrice);
        // The label divides cents by 100 with integer division, so (0, 10000) gives "100元以下",
        // (50000, MAX) gives "500元以上" and (10000, 20000) gives "100-200元"; a remainder below 100
        // cents is dropped.
        if (lowPrice == 0 && highPrice == ROOM_PRICE_RANGE_MAX) {
            range.setRangeName("价格不限");
        } else if(lowPrice == 0) {
            range.setRangeName(String.format("%d元以下", highPrice / 100));
        } else if (highPrice == ROOM_PRICE_RANGE_MAX) {
            range.setRangeName(String.format("%d元以上", lowPrice / 100));
        } else {
            range.setRangeName(String.format("%d-%d元", lowPrice / 100, highPrice / 100));
        }
        return range;
    }

    public int getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(int lowPrice) {
        this.lowPrice = lowPrice;
    }

    public int getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(int highPrice) {
        this.highPrice = highPrice;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String rangeName) {
        this.rangeName = rangeName;
    }

}
