package com.syvero.merchantcenter.report.m.model;

import java.io.Serializable;

/** The house a report page is about (its id for the report requests and the name shown as title). */
public class ReportHouseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int houseId;
    private String houseName;

    public ReportHouseModel(int houseId, String houseName) {
        this.houseId = houseId;
        this.houseName = houseName;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }
}
