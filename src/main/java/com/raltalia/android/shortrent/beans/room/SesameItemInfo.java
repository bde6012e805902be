package com.raltalia.android.shortrent.beans.room;

import java.io.Serializable;

/**
 * The credit-score item of a room detail (its label and the page it leads to). The detail only
 * carries it; no page reads a field of it.
 */
public class SesameItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
