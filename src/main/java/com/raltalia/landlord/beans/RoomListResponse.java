/*
 * Carries the room list response for a landlord: banner tips, an alert text, an insurance prompt,
 * room counts by state, and the array of room summaries that Gson reads from the JSON key
 * room_array. It only holds data; each field has a plain getter and setter.
 */
package com.raltalia.landlord.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.landlord.mextra.JDAdverViewBean;

import java.io.Serializable;
import java.util.List;

public class RoomListResponse implements Serializable{

    private List<JDAdverViewBean> tipsArray;//顶部动态条
    private String alertDesc;//弹窗描述

    private String insuranceInfoPrompt;//保险信息提示
    /**
     * The online, offline, other and total counts are stored independently, and nothing here
     * checks that they add up or match the length of rooms.
     */
    private int roomOnlineCount;//在线总数目
    private int roomOfflineCount;//离线总数目
    private int roomOtherCount;//其它总数目
    /**
     * room_count keeps its underscore name, so under default field-name mapping its JSON key is
     * room_count as well.
     */
    private int room_count;//房间总数目

    /**
     * tipsType is a raw int code, and tipsUrl is a string kept alongside it; no mapping of the
     * code appears here.
     */
    private int tipsType;
    private String tipsUrl;

    /**
     * rooms has no initial value, so it is null unless supplied.
     */
    @Expose
    @SerializedName("room_array")
    private RoomSimpleInfo[] rooms;//简要信息

    public List<JDAdverViewBean> getTipsArray() {
        return tipsArray;
    }

    public void setTipsArray(List<JDAdverViewBean> tipsArray) {
        this.tipsArray = tipsArray;
    }

    public String getAlertDesc() {
        return alertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        this.alertDesc = alertDesc;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }

    public void setTipsUrl(String tipsUrl) {
        this.tipsUrl = tipsUrl;
    }

    public String getInsuranceInfoPrompt(){
        return insuranceInfoPrompt;
    }
    
    public void setInsuranceInfoPrompt(String insuranceInfoPrompt){
        this.insuranceInfoPrompt = insuranceInfoPrompt;
    }

    public int getRoomOnlineCount() {
        return roomOnlineCount;
    }

    public void setRoomOnlineCount(int roomOnlineCount) {
        this.roomOnlineCount = roomOnlineCount;
    }

    public int getRoomOfflineCount() {
        return roomOfflineCount;
    }

    public void setRoomOfflineCount(int roomOfflineCount) {
        this.roomOfflineCount = roomOfflineCount;
    }

    public int getRoomOtherCount() {
        return roomOtherCount;
    }

    public void setRoomOtherCount(int roomOtherCount) {
        this.roomOtherCount = roomOtherCount;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }

    public RoomSimpleInfo[] getRooms() {
        return rooms;
    }

    public void setRooms(RoomSimpleInfo[] rooms) {
        this.rooms = rooms;
    }
}
