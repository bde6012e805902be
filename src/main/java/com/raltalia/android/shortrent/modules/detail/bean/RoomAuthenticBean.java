package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * The room's certification object of the detail answer. The detail only carries it; no page
 * reads a field of it.
 */
public class RoomAuthenticBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
