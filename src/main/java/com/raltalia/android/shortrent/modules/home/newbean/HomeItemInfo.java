/*
 * Describes one section of the home module as a record: a type number, a title, a more-flag and a
 * set of content lists, each a separate field with its own accessor pair. No code here links
 * modelType to which list is filled, so any list may be null or empty whatever the type, and
 * callers must check before iterating. All accessors store and return references without copying.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every element type held in these lists must also be Serializable for writing an
 * instance out to succeed.
 */
public class HomeItemInfo implements Serializable {

    /**
     * Kept as a raw int; no constants or range checks are defined in this class.
     */
    private int modelType;
    private String title;
    private boolean hasMore;

    /**
     * Each collection below starts as null, not as an empty list, until its setter runs.
     */
    private ArrayList<HomeHeaderInfo> listHeadBanner;
    private ArrayList<HomeOrderInfo> listBookOrderObj;
    private ArrayList<HomeRoomInfo> roomList;
    private ArrayList<HomeFeatureRoomTypeInfo> specialRoomTypeList;
    private ArrayList<HomeCustomTravelInfo> customTripList;
    private ArrayList<HomeHotDestinationInfo> hotDestinationList;
    private ArrayList<HomeOperateInfo> listOperateTemplate;
    private ArrayList<HomeContentEnterInfo> contentEntranceList;
    /**
     * Unlike the other collections this one is an array, so it has a fixed length and its getter
     * exposes the same array the setter received.
     */
    private HomeIndubitableInfo[] indubitableList;

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * False until set; the getter only reports the stored flag and does not look at any list size.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<HomeHeaderInfo> getListHeadBanner() {
        return listHeadBanner;
    }

    public void setListHeadBanner(ArrayList<HomeHeaderInfo> listHeadBanner) {
        this.listHeadBanner = listHeadBanner;
    }

    public ArrayList<HomeOrderInfo> getListBookOrderObj() {
        return listBookOrderObj;
    }

    public void setListBookOrderObj(ArrayList<HomeOrderInfo> listBookOrderObj) {
        this.listBookOrderObj = listBookOrderObj;
    }

    public ArrayList<HomeRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(ArrayList<HomeRoomInfo> roomList) {
        this.roomList = roomList;
    }

    public ArrayList<HomeFeatureRoomTypeInfo> getSpecialRoomTypeList() {
        return specialRoomTypeList;
    }

    public void setSpecialRoomTypeList(ArrayList<HomeFeatureRoomTypeInfo> specialRoomTypeList) {
        this.specialRoomTypeList = specialRoomTypeList;
    }

    public ArrayList<HomeCustomTravelInfo> getCustomTripList() {
        return customTripList;
    }

    public void setCustomTripList(ArrayList<HomeCustomTravelInfo> customTripList) {
        this.customTripList = customTripList;
    }

    public HomeIndubitableInfo[] getIndubitableList() {
        return indubitableList;
    }

    public void setIndubitableList(HomeIndubitableInfo[] indubitableList) {
        this.indubitableList = indubitableList;
    }

    public ArrayList<HomeHotDestinationInfo> getHotDestinationList() {
        return hotDestinationList;
    }

    public void setHotDestinationList(ArrayList<HomeHotDestinationInfo> hotDestinationList) {
        this.hotDestinationList = hotDestinationList;
    }

    public ArrayList<HomeOperateInfo> getListOperateTemplate() {
        return listOperateTemplate;
    }

    public void setListOperateTemplate(ArrayList<HomeOperateInfo> listOperateTemplate) {
        this.listOperateTemplate = listOperateTemplate;
    }

    public ArrayList<HomeContentEnterInfo> getContentEntranceList() {
        return contentEntranceList;
    }

    public void setContentEntranceList(ArrayList<HomeContentEnterInfo> contentEntranceList) {
        this.contentEntranceList = contentEntranceList;
    }

}
