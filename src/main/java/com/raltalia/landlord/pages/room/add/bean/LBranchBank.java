/*
 * Serializable record pairing an int id with a subbranch name string. It is exposed through plain
 * getters and setters with no checks on either value.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LBranchBank implements Serializable {
    /** 银行网点id */
    private int id;

    /** 银行网点名称 */
    private String subbranch;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public void setSubbranch(String subbranch) {
        this.subbranch = subbranch;
    }
}
