/*
 * Review status with codes 0, 1 and 2.
 */
package com.syvero.hotel.model;

public enum EnumCommentStatus {
	None(0), WaitCommented(1), Commented(2);

	private int value;

	private EnumCommentStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Scans the constants for a matching code; any other code, for example 7, falls back to None
	 * rather than null.
	 */
	public static EnumCommentStatus valueOf(int value) {
		EnumCommentStatus[] types = values();
		
		for (EnumCommentStatus type : types)
		{
			if (type.getValue() == value)
				return type;
		}
		
		return None;
	}

}
