/*
 * Holds a list of a landlord's smart locks with a total count and an application link. Each lock
 * is a nested LockInfo carrying its id, room, state, battery and a status description. The nested
 * lock type is also reused by SmartLockPsdDetailResponse to describe the lock whose passwords are
 * listed.
 */
package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

public class SmartLockListResponse implements Serializable {
    /**
     * Stored independently of list.length, and nothing here keeps the two consistent.
     */
    private int totalCount;
    /**
     * An array returned as is by the getter, so callers can change its elements in place. It may
     * be null when the field is absent.
     */
    private LockInfo[] list;
    private String applyInstallUrl;

    public String getApplyInstallUrl() {
        return applyInstallUrl;
    }

    public void setApplyInstallUrl(String applyInstallUrl) {
        this.applyInstallUrl = applyInstallUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public LockInfo[] getList() {
        return list;
    }

    public void setList(LockInfo[] list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so every lock instance refers to an enclosing
     * SmartLockListResponse, and serializing a lock also serializes that response.
     */
    public class LockInfo implements Serializable {
        /**
         * The string id identifies a lock, while roomId links it to a room as a long.
         */
        private String lockId;//锁的唯一表示
        private long roomId;
        private int state;
        /**
         * Kept as text, so any unit or percent sign is included as received.
         */
        private String battery;//电池电量值
        /**
         * An int colour value supplied with the data rather than worked out from battery here.
         */
        private int batteryColor;//电池电量色值
        private String title;//房源名称
        /**
         * fazeState is an int code, and fazeDesc and fazeShow are the text that goes with it. None
         * of them is interpreted in this class.
         */
        private int fazeState;
        private String fazeDesc;
        private String fazeShow;

        public String getLockId() {
            return lockId;
        }

        public void setLockId(String lockId) {
            this.lockId = lockId;
        }

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getBattery() {
            return battery;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public int getBatteryColor() {
            return batteryColor;
        }

        public void setBatteryColor(int batteryColor) {
            this.batteryColor = batteryColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getFazeState() {
            return fazeState;
        }

        public void setFazeState(int fazeState) {
            this.fazeState = fazeState;
        }

        public String getFazeDesc() {
            return fazeDesc;
        }

        public void setFazeDesc(String fazeDesc) {
            this.fazeDesc = fazeDesc;
        }

        public String getFazeShow() {
            return fazeShow;
        }

        public void setFazeShow(String fazeShow) {
            this.fazeShow = fazeShow;
        }
    }

}
