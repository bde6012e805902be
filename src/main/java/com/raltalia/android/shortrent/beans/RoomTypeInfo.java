package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The room type chosen in the search filter: the kind of home (parentId, apartment by default)
 * and the number of bedrooms (id; 0 when none is chosen).
 */
public class RoomTypeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final long ROOM_TYPE_APARTMENT = 0;

    private long id;
    private String name;
    private long parentId = -1;
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
