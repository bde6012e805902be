package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * One facility of a room in the older room detail (RoomDetailInfo); no page reads a field of it.
 */
public class RoomFacility implements Serializable {
}
