/*
 * Carries one page of a room list result: the rooms, a total count and its display text, banners,
 * label types, a subject, guess-you-like rooms, a night-sale flag and a map centre. Each getter
 * returns the stored reference, so a caller that changes a returned list or array changes this
 * response.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.modules.home.bean.RoomListBanner;
import com.raltalia.android.shortrent.modules.home.bean.RoomModel;
import com.raltalia.android.shortrent.modules.home.bean.SubjectBean;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomListResponse implements Serializable{

    private ArrayList<RoomModel.RoomBean> guessLikeRooms;

    private ArrayList<RoomListBanner> listBanner; //列表banner
    private int totalNum;
    /**
     * Starts as an empty string rather than null, so reading it before it is set gives a non-null
     * value.
     */
    private String displayTotalNum = "";
    /**
     * Longitude and latitude start at fixed non-zero values. An instance built through the field
     * initialisers whose payload omits them therefore still gives a position rather than 0, 0.
     */
    private double longitude = 121.62;
    private double latitude = 38.92;
    private ArrayList<SValidRoomType> listLabelType; // roomType

    /**
     * An array, unlike the list fields, with no default, so it is null until set.
     */
    private RoomSimpleInfo[] rooms;
    private boolean hasNightSale=false;
    private SubjectBean subject;


    public ArrayList<RoomListBanner> getListBanner() {
        return listBanner;
    }

    public void setListBanner(ArrayList<RoomListBanner> listBanner) {
        this.listBanner = listBanner;
    }

    public boolean isHasNightSale() {
        return hasNightSale;
    }

    public void setHasNightSale(boolean hasNightSale) {
        this.hasNightSale = hasNightSale;
    }

    public ArrayList<RoomModel.RoomBean> getGuessLikeRooms() {
        return guessLikeRooms;
    }

    public void setGuessLikeRooms(ArrayList<RoomModel.RoomBean> guessLikeRooms) {
        this.guessLikeRooms = guessLikeRooms;
    }

    /**
     * Set independently of rooms, so it need not equal the array's length.
     */
    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public RoomSimpleInfo[] getRooms() {
        return rooms;
    }

    public void setRooms(RoomSimpleInfo[] rooms) {
        this.rooms = rooms;
    }

    public String getDisplayTotalNum() {
        return displayTotalNum;
    }

    public void setDisplayTotalNum(String displayTotalNum) {
        this.displayTotalNum = displayTotalNum;
    }

    public ArrayList<SValidRoomType> getListLabelType() {
        return listLabelType;
    }

    public void setListLabelType(ArrayList<SValidRoomType> listLabelType) {
        this.listLabelType = listLabelType;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }
}
