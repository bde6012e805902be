/*
 * Serializable pair of a hot mark's numeric id and name, with plain accessors and no checks. Until
 * a setter runs, the id is 0 and the name is null.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class HotMarkInfo implements Serializable{
	private static final long serialVersionUID = 747979388106173230L;
	private long hotMarkId;
	private String hotMarkName;
	
	public long getHotMarkId() {
		return hotMarkId;
	}
	public void setHotMarkId(long hotMarkId) {
		this.hotMarkId = hotMarkId;
	}
	public String getHotMarkName() {
		return hotMarkName;
	}
	public void setHotMarkName(String hotMarkName) {
		this.hotMarkName = hotMarkName;
	}
	
}
