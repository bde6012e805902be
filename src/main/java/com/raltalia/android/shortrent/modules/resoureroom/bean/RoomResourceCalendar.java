package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

/**
 * A room's calendar of the older room API, which GetRoomResourceCalendarData wraps; no page reads a field of it.
 */
public class RoomResourceCalendar implements Serializable {

	private static final long serialVersionUID = 1L;
}
