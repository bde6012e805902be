/*
 * Holds a cleaning order's detail as one record with three nested serializable parts. CleanRoom
 * describes the room, CleanOrder holds contact, service time and amounts, and an array of
 * CleanPersonInfo lists the cleaners. No class here has setters, so values are only read through
 * getters. toString gives a short log form that identifies the order by the nested order's id.
 */
package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;

/**
 * A cleaning order as the server returns it: its type and state (with their names, colour and
 * description), the seconds left to pay, the room, the order data and the cleaners.
 */
public class CleanOrderDetailInfo implements Serializable {
    private int orderType;
    private String orderTypeName;
    private int state;
    private String stateName;
    private int stateColor;
    private String stateDesc;
    private String tips;
    private int countDown;
    private CleanRoom roomInfo;
    private CleanOrder orderInfo;
    private CleanPersonInfo[] cleanList;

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

    public String getStateDesc() {
        return stateDesc;
    }

    public String getTips() {
        return tips;
    }

    public int getCountDown() {
        return countDown;
    }

    public CleanRoom getRoomInfo() {
        return roomInfo;
    }

    public CleanOrder getOrderInfo() {
        return orderInfo;
    }

    /**
     * Returns the array itself, so callers that edit it change this object; it may also be null.
     */
    public CleanPersonInfo[] getCleanList() {
        return cleanList;
    }

    @Override
    public String toString() {
        // Writes orderId=0 when orderInfo is null, so logging a detail without its order part does
        // not throw; e.g. orderType 1, state 2 and no orderInfo end in "countDown=...,
        // orderId=0}".
        return "CleanOrderDetailInfo{orderType=" + orderType + ", state=" + state + ", stateName=" + stateName
                + ", countDown=" + countDown + ", orderId=" + (orderInfo == null ? 0 : orderInfo.getId()) + "}";
    }

    public static class CleanRoom implements Serializable {
        private long id;
        private String title;
        private String bedRoomNum;
        private int area;
        private String address;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBedRoomNum() {
            return bedRoomNum;
        }

        public int getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Amounts are held as whole fen in longs, so fractions of a yuan never pass through floating
     * point.
     */
    public static class CleanOrder implements Serializable {
        private long id;
        private String contactName;
        private String contactMobile;
        /** Milliseconds. */
        private long serviceTime;
        private String remark;
        /** Fen. */
        private long payAmount;
        private long originalAmount;

        public long getId() {
            return id;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public long getServiceTime() {
            return serviceTime;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Whole fen; e.g. 1250 reads as 12.50 yuan after dividing by 100.
         */
        public long getPayAmount() {
            return payAmount;
        }

        public long getOriginalAmount() {
            return originalAmount;
        }
    }

    /**
     * Also used by CleanOrderListResponse.CleanOrderObj for its cleanList, so list rows and the
     * detail read cleaners the same way.
     */
    public static class CleanPersonInfo implements Serializable {
        private String cleanerName;
        private String cleanerMobile;

        public String getCleanerName() {
            return cleanerName;
        }

        public String getCleanerMobile() {
            return cleanerMobile;
        }
    }
}
