/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.raltalia.android.shortrent.modules.beans;

import java.io.Serializable;

public class Coupons implements Serializable {

	private static final long serialVersionUID = 1L;

}
