package com.raltalia.android.shortrent.modules.beans;

import java.io.Serializable;

/**
 * Base of the tenant API beans: they are filled by Gson from the API's JSON and passed between
 * screens as Serializable extras.
 */
public class BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
