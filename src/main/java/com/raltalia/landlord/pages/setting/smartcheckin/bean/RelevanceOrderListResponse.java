/*
 * Read-only shape of the linkable-orders reply: one list of RelevanceOrderItem, each with getters
 * only. The fields therefore keep whatever the deserializer wrote, and no code here changes them.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可关联的订单列表response. Dates of an order are in seconds.
 */
public class RelevanceOrderListResponse implements Serializable {
    /**
     * Stays null if the reply never fills it, so callers must check for null before iterating.
     */
    private ArrayList<RelevanceOrderItem> associatedOrderList;

    public ArrayList<RelevanceOrderItem> getAssociatedOrderList() {
        return associatedOrderList;
    }

    /**
     * Static, so items can be built without an outer instance; each item is one order the landlord
     * may link.
     */
    public static class RelevanceOrderItem implements Serializable {
        private long orderId;
        private long lodgeunitId;
        private int sourceId;
        private String sourceName;
        private String title;
        private String nikeName;
        private String imgUrl;
        private String roomAddress;
        private String mobile;
        /**
         * These are seconds, while a Java Date takes milliseconds, so multiply by 1000 first; for
         * example, 1000 s becomes 1,000,000 ms.
         */
        private long checkInDate;
        private long checkOutDate;

        public long getOrderId() {
            return orderId;
        }

        public long getLodgeunitId() {
            return lodgeunitId;
        }

        public int getSourceId() {
            return sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getTitle() {
            return title;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRoomAddress() {
            return roomAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public long getCheckInDate() {
            return checkInDate;
        }

        public long getCheckOutDate() {
            return checkOutDate;
        }
    }
}
