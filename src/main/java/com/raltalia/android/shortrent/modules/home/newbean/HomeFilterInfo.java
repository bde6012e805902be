package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

/**
 * One search condition of a home entry (chosenType, roomTypeMore, tripGoal, specialAmbience,
 * specialType ...) and its value, copied into the room search filter when the entry is opened.
 */
public class HomeFilterInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
