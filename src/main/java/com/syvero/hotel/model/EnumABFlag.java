/*
 * Three-way A/B flag with int codes 0, 1 and 2.
 */
package com.syvero.hotel.model;

public enum EnumABFlag
{
	DEFAULT(0),// 默认
	A(1),// A组
	B(2);// B组

	private int value;

	private EnumABFlag(int value)
	{
		this.value = value;
	}

	/**
	 * Linear scan by code, so valueOf(2) gives B, while an unknown code such as 5 returns null and
	 * callers must check for it.
	 */
	public static EnumABFlag valueOf(int value)
	{
		for (int i = 0, l = values().length; i < l; i++)
		{
			if (values()[i].value == value)
				return values()[i];
		}

		return null;
	}

	public int getValue()
	{
		return value;
	}
}
