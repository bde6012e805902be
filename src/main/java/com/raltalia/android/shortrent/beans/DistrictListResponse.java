/*
 * Wraps a list response as a DistrictInfo array under values, which the getter and setter pass
 * through by reference.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class DistrictListResponse implements Serializable {
	private static final long serialVersionUID = 2608562557328576292L;
	private DistrictInfo[] values;

	public DistrictInfo[] getValues() {
		return values;
	}

	public void setValues(DistrictInfo[] values) {
		this.values = values;
	}
}
