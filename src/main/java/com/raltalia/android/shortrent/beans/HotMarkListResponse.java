/*
 * Wraps a list response as a HotMarkInfo array under values, which the getter and setter pass
 * through by reference.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class HotMarkListResponse implements Serializable{
	
	private static final long serialVersionUID = 2608562557328576292L;
	private HotMarkInfo[] values;

	public HotMarkInfo[] getValues() {
		return values;
	}

	public void setValues(HotMarkInfo[] values) {
		this.values = values;
	}
}
