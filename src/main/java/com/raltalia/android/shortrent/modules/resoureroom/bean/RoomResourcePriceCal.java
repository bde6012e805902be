package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

/**
 * A room's price calendar of the older room API, which GetRoomResourcePriceCalData wraps; no page reads a field of it.
 */
public class RoomResourcePriceCal implements Serializable {

	private static final long serialVersionUID = 1L;
}
