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
    /** The map image of the house's position, shown by the route editor. */
    public String staticUrl;
    /** 1 when every photo has its type (room, bathroom ...): the photos open in the typed editor. */
    public int allHaveType;
    /** The prompt to add photos (e.g. a live shot); complete once the host has done it. */
    public UploadPrompt uploadPrompt;

    public static class UploadPrompt implements Serializable {
        static final long serialVersionUID = 1L;
        public boolean complete;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
