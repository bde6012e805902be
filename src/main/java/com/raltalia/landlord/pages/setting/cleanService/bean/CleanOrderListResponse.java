/*
 * Serializable page of cleaning-order rows next to a total that counts every page, so totalCount
 * can be larger than the length of list.
 */
package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;

/**
 * One page of the landlord's cleaning orders and their total count.
 */
public class CleanOrderListResponse implements Serializable {
    private int totalCount;
    private CleanOrderObj[] list;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the array itself, which may be null, so guard before iterating.
     */
    public CleanOrderObj[] getList() {
        return list;
    }

    /** A row of the cleaning order list. */
    public static class CleanOrderObj implements Serializable {
        private long id;
        private String title;
        private int orderType;
        private String orderTypeName;
        private int state;
        private String stateName;
        private int stateColor;
        /** Milliseconds. */
        private long serviceTime;
        /** Fen. */
        private long payamount;
        /**
         * Reuses the detail bean's cleaner type, so code showing cleaners works for both a row and
         * the full order.
         */
        private CleanOrderDetailInfo.CleanPersonInfo[] cleanList;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public int getState() {
            return state;
        }

        public String getStateName() {
            return stateName;
        }

        public int getStateColor() {
            return stateColor;
        }

        public long getServiceTime() {
            return serviceTime;
        }

        /**
         * Named payamount here but payAmount in CleanOrderDetailInfo.CleanOrder. It is whole fen
         * either way; e.g. 3000 is 30.00 yuan.
         */
        public long getPayamount() {
            return payamount;
        }

        public CleanOrderDetailInfo.CleanPersonInfo[] getCleanList() {
            return cleanList;
        }
    }
}
