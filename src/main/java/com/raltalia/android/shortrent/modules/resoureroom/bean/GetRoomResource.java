package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

/**
 * A room's resource record of the older room API, which GetRoomResourceData wraps; no page reads a field of it.
 */
public class GetRoomResource implements Serializable {

	private static final long serialVersionUID = 1L;
}
