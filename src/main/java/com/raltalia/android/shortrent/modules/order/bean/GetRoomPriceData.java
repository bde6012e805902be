/*
 * Serializable wrapper around one RoomPriceEntity held in data.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import java.io.Serializable;

public class GetRoomPriceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private RoomPriceEntity data;

    public RoomPriceEntity getData() {
        return data;
    }

    public void setData(RoomPriceEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation prints data's own toString, or GetRoomPriceData [data=null] when
        // unset.
        return "GetRoomPriceData [data=" + data + "]";
    }

}
