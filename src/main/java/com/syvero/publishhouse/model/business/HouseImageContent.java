package com.syvero.publishhouse.model.business;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The photos part of a house: its photos, how many it must and may have, and why it was rejected. */
public class HouseImageContent implements Serializable {
    static final long serialVersionUID = 1L;
    public String houseUnitId;
    public List<HouseImageModel> houseImages = new ArrayList<>();
    public int minImageCount;
    public int maxImageCount;
    public String rejectReason;

    public String getRejectReason() {
        return rejectReason;
    }
}
