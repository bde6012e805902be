/*
 * Lazily created, process-wide holder for four filter label strings (sort, price, date and
 * distance) that screens set and read back; each value starts null and persists until overwritten.
 */
package com.raltalia.android.shortrent.manager;

public class FilterConditionManager {

    private static FilterConditionManager conditionManager;

    private String sortText;
    private String priceText;
    private String dateText;
    private String distanceText;

    private FilterConditionManager() {

    }

    /**
     * Creates the single instance on the first call, and later calls return that same object, so
     * every caller shares these four values.
     */
    public static FilterConditionManager getInstance() {
        if (conditionManager == null) {
            conditionManager = new FilterConditionManager();
        }
        return conditionManager;
    }

    public String getSortText() {
        return sortText;
    }

    public void setSortText(String sortText) {
        this.sortText = sortText;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

}
