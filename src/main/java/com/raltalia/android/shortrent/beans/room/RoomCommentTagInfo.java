package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * A comment tag a tenant can pick when rating a stay: its title and level (1 marks the tag the
 * tenant typed in, 0 a tag offered by the server).
 */
public class RoomCommentTagInfo implements Serializable {

    private String title;
    private int level;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
