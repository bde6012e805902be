package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the response listing rooms eligible for a smart-lock installation, together with a deposit
 * amount and a link. The lodgeunit list is the data that SmartLockSelectRoomListAdapter binds, one
 * row per LodgeUnitInfo. The response is Serializable so the whole result can be passed between
 * components.
 */
public class InstallSelectRoomListResponse implements Serializable{
    /**
     * May be null if the response has no such field. The getter returns this same list object, so
     * changes made by callers show up here.
     */
    private ArrayList<LodgeUnitInfo> lodgeunit;

    private long cashDeposit;
    private String wapUrl;

    public ArrayList<LodgeUnitInfo> getLodgeunit() {
        return lodgeunit;
    }

    public void setLodgeunit(ArrayList<LodgeUnitInfo> lodgeunit) {
        this.lodgeunit = lodgeunit;
    }

    public long getCashDeposit() {
        return cashDeposit;
    }

    public void setCashDeposit(long cashDeposit) {
        this.cashDeposit = cashDeposit;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing response object and
     * cannot be created without one. Serializing an entry also serializes the response that
     * encloses it.
     */
    public class LodgeUnitInfo implements Serializable{
        /**
         * A long id, which reads as 0 when absent, since nothing here checks that a value was set.
         */
        private long lodgeunitId;
        private String roomTitle;
        private String roomAddress;
        /**
         * A single string that the adapter passes unchanged to its image loader.
         */
        private String images;

        /**
         * Contact and city fields are stored here, but the room list adapter displays none of
         * them.
         */
        private String roomCity;
        private String person;
        private String mobile;

        public long getLodgeunitId() {
            return lodgeunitId;
        }

        public void setLodgeunitId(long lodgeunitId) {
            this.lodgeunitId = lodgeunitId;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getRoomAddress() {
            return roomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            this.roomAddress = roomAddress;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getRoomCity() {
            return roomCity;
        }

        public void setRoomCity(String roomCity) {
            this.roomCity = roomCity;
        }

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

}
