/*
 * A plain serializable holder for a room summary, with one getter and one setter per field and no
 * checks.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A landlord's room in short (cleaning-service order): title, layout, area and address.
 */
public class SimpleLPRoom implements Serializable {
    private long id;
    private String title;
    /**
     * The bedroom and parlor counts together describe the layout; both default to zero when unset.
     */
    private int bedroomnum;
    private int parlor;
    /**
     * Area is held as a whole number, so a fractional area cannot be stored.
     */
    private int area;
    private String addr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBedroomnum() {
        return bedroomnum;
    }

    public void setBedroomnum(int bedroomnum) {
        this.bedroomnum = bedroomnum;
    }

    public int getParlor() {
        return parlor;
    }

    public void setParlor(int parlor) {
        this.parlor = parlor;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
