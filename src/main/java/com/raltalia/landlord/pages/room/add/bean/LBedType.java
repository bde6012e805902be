package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * One kind of bed (id 1 to 12, see RoomAddBedNumActivity) and how many of it the room has.
 */
public class LBedType implements Serializable {
    /** 床型id */
    private int id;

    /** 床数 */
    private int bedNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBedNum() {
        return bedNum;
    }

    public void setBedNum(int bedNum) {
        this.bedNum = bedNum;
    }
}
