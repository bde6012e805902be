package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * One kind of bed of a room in the older room detail (RoomDetailInfo); no page reads a field of it.
 */
public class RoomBedType implements Serializable {
}
