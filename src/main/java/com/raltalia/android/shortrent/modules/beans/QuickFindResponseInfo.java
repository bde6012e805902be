/*
 * Bundles a quick-order response: a top navigation item, a list of landlord responses and a list
 * of room summaries. It has only getters and setters, with no copying or checks.
 */
package com.raltalia.android.shortrent.modules.beans;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 即租即到响应
 */
public class QuickFindResponseInfo implements Serializable {
    private static final long serialVersionUID = -163562190393962612L;
    //* 即租即到顶部导航信息
    private QuickBaseItemInfo quickBaseItem;
    //* 即租即到房东响应列表
    private List<LandlordRespondItemInfo> listLandlordRespondItem;

    /**
     * Held beside the landlord response list; nothing here links a room to a response.
     */
    private List<RoomSimpleInfo> roomlist;

    /**
     * Static accessor that returns the serialization id constant; it does not depend on any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public QuickBaseItemInfo getQuickBaseItem() {
        return quickBaseItem;
    }

    public void setQuickBaseItem(QuickBaseItemInfo quickBaseItem) {
        this.quickBaseItem = quickBaseItem;
    }

    public List<LandlordRespondItemInfo> getListLandlordRespondItem() {
        return listLandlordRespondItem;
    }

    public void setListLandlordRespondItem(List<LandlordRespondItemInfo> listLandlordRespondItem) {
        this.listLandlordRespondItem = listLandlordRespondItem;
    }

    public List<RoomSimpleInfo> getRoomlist() {
        return roomlist;
    }

    public void setRoomlist(List<RoomSimpleInfo> roomlist) {
        this.roomlist = roomlist;
    }

    @Override
    public String toString() {
        // The lists print through their own toString, for example "[a, b]", and a null field
        // prints as "null".
        return "QuickFindResponseInfo{" +
                "quickBaseItem=" + quickBaseItem +
                ", listLandlordRespondItem=" + listLandlordRespondItem +
                ", roomlist=" + roomlist +
                '}';
    }
}
