/*
 * Serializable response wrapper for the associated RelevanceRoomInfo entries, stored under the key
 * associatedLodgeunitList. The list stays null until the setter or a deserializer fills it, and
 * the whole list is replaced rather than merged.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关联房间列表response
 */
public class RelevanceRoomListResponse implements Serializable{

    private ArrayList<RelevanceRoomInfo> associatedLodgeunitList;

    public ArrayList<RelevanceRoomInfo> getAssociatedLodgeunitList() {
        return associatedLodgeunitList;
    }

    public void setAssociatedLodgeunitList(ArrayList<RelevanceRoomInfo> associatedLodgeunitList) {
        this.associatedLodgeunitList = associatedLodgeunitList;
    }

}
