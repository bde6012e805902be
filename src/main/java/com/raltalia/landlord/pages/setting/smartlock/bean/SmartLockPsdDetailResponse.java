/*
 * Holds the passwords of one smart lock, together with a count and the lock's own details, reusing
 * SmartLockListResponse.LockInfo for the latter. Each password entry carries its id and text, a
 * validity window as two longs, a type and a button code, validity flags and an optional order
 * reference. All of it is plain Serializable state with no logic, so any meaning of the codes and
 * times is left to the code that reads it.
 */
package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

public class SmartLockPsdDetailResponse implements Serializable{

    /**
     * Not tied to list.length by anything in this class.
     */
    private int totalCount;
    private SmartLockPsdDetailInfo[] list;
    /**
     * Being a nested non-static type, it brings its enclosing SmartLockListResponse along when
     * this object is serialized.
     */
    private SmartLockListResponse.LockInfo lockInfo;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public SmartLockPsdDetailInfo[] getList() {
        return list;
    }

    public void setList(SmartLockPsdDetailInfo[] list) {
        this.list = list;
    }

    public SmartLockListResponse.LockInfo getLockInfo() {
        return lockInfo;
    }

    public void setLockInfo(SmartLockListResponse.LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }

    /**
     * A non-static inner class, so each password entry holds a reference to its enclosing
     * response, and the two are serialized together.
     */
    public class SmartLockPsdDetailInfo implements Serializable{
        private long passwordId; // 密码id
        /**
         * Stored as a plain String, and the getter returns it unchanged.
         */
        private String password;// 密码
        private String title;//密码名称
        private int type;//密码类型
        /**
         * Check-in and check-out bounds are raw longs. No unit or time zone is applied here, and
         * nothing checks that check-in comes before check-out.
         */
        private long validCheckInDate;
        private long validCheckOutDate;
        /**
         * An int code that this class does not interpret.
         */
        private int button;
        /**
         * A boolean named isValid, exposed through isValid() and setValid(), so bean tools see a
         * property called valid. It is separate from the int validState.
         */
        private boolean isValid;
        /**
         * The lock and room ids are repeated on each entry, in addition to the lockInfo of the
         * response.
         */
        private String lockId;

        private long roomId;
        private int validState;
        /**
         * An order reference that is null when none was set. Serialization requires
         * SmartLockOrderInfo to be serializable.
         */
        private SmartLockOrderInfo orderInfo;

        public long getPasswordId() {
            return passwordId;
        }

        public void setPasswordId(long passwordId) {
            this.passwordId = passwordId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getValidCheckInDate() {
            return validCheckInDate;
        }

        public void setValidCheckInDate(long validCheckInDate) {
            this.validCheckInDate = validCheckInDate;
        }

        public long getValidCheckOutDate() {
            return validCheckOutDate;
        }

        public void setValidCheckOutDate(long validCheckOutDate) {
            this.validCheckOutDate = validCheckOutDate;
        }

        public int getButton() {
            return button;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean valid) {
            isValid = valid;
        }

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

        public int getValidState() {
            return validState;
        }

        public void setValidState(int validState) {
            this.validState = validState;
        }

        public SmartLockOrderInfo getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(SmartLockOrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }
    }

}
