/*
 * Holds one qualification as plain data behind private fields. The id, name and room id have
 * getters only. Type, expiry date, address, pictures and covered rooms also have setters, so code
 * outside can change those but not the first three.
 */
package com.syvero.house.publish.post.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * One qualification (certificate) of a house: its type, expiry date, address, pictures and the rooms
 * it covers. An id of 0 means it was never submitted.
 */
public class HouseQInfo implements Serializable {
    static final long serialVersionUID = 1L;

    private int qualificationId;
    private String qualificationName;
    private int qualificationType;
    /**
     * Kept as text in the form it arrives in; nothing here parses or checks it.
     */
    private String expirationDate;
    private String qualificationAddress;
    /**
     * A single room id sits beside the list of covered rooms, and this class does not keep the two
     * in step.
     */
    private int roomId;
    /**
     * Both list setters keep the list passed in rather than a copy, so later changes to that list
     * show through the getters.
     */
    private List<HouseQImage> qualificationPictures;
    private List<HouseQRoomInfo> roomInfoList;

    public int getQualificationId() {
        return qualificationId;
    }

    public String getQualificationName() {
        return qualificationName;
    }

    public int getQualificationType() {
        return qualificationType;
    }

    public void setQualificationType(int qualificationType) {
        this.qualificationType = qualificationType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getQualificationAddress() {
        return qualificationAddress;
    }

    public void setQualificationAddress(String qualificationAddress) {
        this.qualificationAddress = qualificationAddress;
    }

    public int getRoomId() {
        return roomId;
    }

    public List<HouseQImage> getQualificationPictures() {
        return qualificationPictures;
    }

    public void setQualificationPictures(List<HouseQImage> qualificationPictures) {
        this.qualificationPictures = qualificationPictures;
    }

    public List<HouseQRoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<HouseQRoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }
}
