/*
 * Wraps the array of rooms that SelectCleanRoomModel parses with Gson; that model turns a null
 * array into an empty list.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

import java.io.Serializable;

public class SeekHelpSelectRoomResponse implements Serializable{

    private SimpleLPRoom[] listSimpleLPRoom;

    public SimpleLPRoom[] getListSimpleLPRoom() {
        return listSimpleLPRoom;
    }

    public void setListSimpleLPRoom(SimpleLPRoom[] listSimpleLPRoom) {
        this.listSimpleLPRoom = listSimpleLPRoom;
    }
}
