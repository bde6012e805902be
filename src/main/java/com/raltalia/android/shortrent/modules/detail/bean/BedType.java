package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

/**
 * One kind of bed in a room (its name, such as a size) and how many of them there are.
 */
public class BedType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int num;

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}
}
