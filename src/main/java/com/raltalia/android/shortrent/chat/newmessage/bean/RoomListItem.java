package com.raltalia.android.shortrent.chat.newmessage.bean;

import com.raltalia.landlord.beans.RoomDetail;

/**
 * A room that the chat input bar offers to recommend: the room and the texts of its card.
 */
public class RoomListItem {

    private RoomDetail roomDetail;
    private String dayPrice;

    public RoomListItem(RoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    public RoomDetail getRoomDetail() {
        return roomDetail;
    }

    public String getRoomName() {
        return roomDetail.getRoomName();
    }

    public String getAddress() {
        return roomDetail.getAddress();
    }

    public String getRoomImageUrl() {
        return roomDetail.getRoomImageUrl();
    }

    /** The price shown on the card; the room's own day price until one is set. */
    public String getDayPrice() {
        if (dayPrice != null) {
            return dayPrice;
        }
        float price = roomDetail.getDayPrice();
        return price == (long) price ? String.valueOf((long) price) : String.valueOf(price);
    }

    public void setDayPrice(String dayPrice) {
        this.dayPrice = dayPrice;
    }
}
