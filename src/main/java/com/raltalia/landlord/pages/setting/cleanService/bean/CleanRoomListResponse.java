package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;

/**
 * One page of the landlord's rooms that can be cleaned, with the total count, the page that
 * tells which rooms can be cleaned, and the id of the cleaning service in the pay center.
 */
public class CleanRoomListResponse implements Serializable {
    private int totalCount;
    private String canCleanUrl;
    private int fundId;
    private CleanRoomObj[] roomList;

    public int getTotalCount() {
        return totalCount;
    }

    public String getCanCleanUrl() {
        return canCleanUrl;
    }

    public int getFundId() {
        return fundId;
    }

    public CleanRoomObj[] getRoomList() {
        return roomList;
    }

    /** A room to pick; checked is set on the client. */
    public static class CleanRoomObj implements Serializable {
        private long id;
        private String title;
        private String bedRoomNum;
        private int area;
        private String address;
        private boolean checked;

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

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
