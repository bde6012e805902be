package com.raltalia.landlord.pages.room.refundrules.bean;

import java.io.Serializable;

/**
 * A refund rule a listing can take: its id, title and the lines that explain it.
 */
public class RefundRuleItem implements Serializable {
    private int id;
    private String title;
    private String[] details;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getDetails() {
        return details;
    }

    public void setDetails(String[] details) {
        this.details = details;
    }
}
