package com.raltalia.android.shortrent.beans.room;

/**
 * One day of a room's calendar on the tenant side (date, price in fen, rooms left, whether it can
 * be rented, price kind). The tenant and landlord apps read the same day object, so this is the
 * landlord bean under the tenant package.
 */
public class RoomCalendarDayInfo extends com.raltalia.landlord.beans.RoomCalendarDayInfo {
}
