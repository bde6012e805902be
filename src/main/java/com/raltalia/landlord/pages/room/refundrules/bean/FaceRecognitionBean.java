/*
 * Serializable holder for an order's face check-in data; its accessors keep the given values
 * exactly as passed.
 */
package com.raltalia.landlord.pages.room.refundrules.bean;

import java.io.Serializable;
import com.raltalia.landlord.mextra.CheckInPerson;

import java.util.List;

/**
 * The order's face check-in: its type, explanation and the guests it covers.
 */
public class FaceRecognitionBean implements Serializable {
    private int type;
    private String explain;
    private List<CheckInPerson> person;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<CheckInPerson> getPerson() {
        return person;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getPerson.
     */
    public void setPerson(List<CheckInPerson> person) {
        this.person = person;
    }
}
