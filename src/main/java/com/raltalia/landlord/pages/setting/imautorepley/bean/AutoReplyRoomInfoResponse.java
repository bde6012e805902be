package com.raltalia.landlord.pages.setting.imautorepley.bean;

/**
 * One page of the landlord's rooms with their auto-reply switch, and the total count.
 */
public class AutoReplyRoomInfoResponse {
    private int total;
    private AutoReplyRoomInfo[] listAutoReplyRoomInfo;

    public int getTotal() {
        return total;
    }

    public AutoReplyRoomInfo[] getListAutoReplyRoomInfo() {
        return listAutoReplyRoomInfo;
    }
}
