/*
 * Plain Serializable holder of a bank's id and name, with one getter and setter for each field and
 * no checks on either value.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * A bank of the receiving-account bank list.
 */
public class LBank implements Serializable {
    /** 银行id */
    private int id;

    /** 银行名称 */
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
