/*
 * Holds one search-filter choice of a city, with icons for its normal and checked looks, a checked
 * flag that callers can change, and an optional landmark.
 */
package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;

/**
 * One choice of the search filters of a city (a kind of home, a label, an ambience...); type names its group.
 */
public class SValidRoomType implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String type;
    /**
     * The two icon fields let a list swap between icon and checkIcon as isChecked changes; the
     * class stores both and never picks between them itself.
     */
    private String icon;
    private String checkIcon;
    /**
     * Only setChecked changes this flag here, so a choice starts as false unless the flag arrives
     * already set.
     */
    private boolean checked;
    private long parentId;
    /**
     * There is no setter, so this stays null unless it is filled from outside the class; callers
     * should check for null before reading the landmark.
     */
    private SearchRoomListLabelLandmarkItem location;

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

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getCheckIcon() {
        return checkIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public SearchRoomListLabelLandmarkItem getLocation() {
        return location;
    }
}
