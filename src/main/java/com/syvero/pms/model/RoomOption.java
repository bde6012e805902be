/*
 * Selectable room with id, name and a meter flag; toString shows the name.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class RoomOption implements Serializable {
    /**
     * 房间Id
     */
    public String roomId;

    public String roomName;

    public boolean installMeter;

    static final long serialVersionUID = 8337376465831977781L;

    public RoomOption() {
    }

    @Override
    public String toString() {
        return this.roomName;
    }

    /**
     * Equality depends only on roomId and the exact class, so two options with the same id but
     * different names are equal, and two with null ids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        RoomOption r = (RoomOption) o;
        return this.roomId == null ? r.roomId == null : this.roomId.equals(r.roomId);
    }
}
