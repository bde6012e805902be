/*
 * Categories of charges on an order, each with an int code and a label; codes run 0 to 7 and then
 * jump to 9 for Other.
 */
package com.syvero.hotel.business.order.model;

public enum EnumHWOrderRateClass
{
	None(0, ""),
	UnitOrderRate(1, "房费"),
	/// 税费
	Tax(2, "税费"),
	/// 清扫费
	CleanFee(3, "清扫费"),
	/// 押金
	Deposit(4, "担保金"),
	/// 房源附加费
	AdditionFee(5, "房源附加费"),
	/// 超额入住费
	MoreCheckInFee(6, "超额入住费"),
	/// 途家服务费
	SyveroServiceFee(7, "途家服务费"),
	/// 其他
	Other(9, "其他");

	private int value;
	private String name;

	private EnumHWOrderRateClass(int nValue, String strName)
	{
		this.setValue(nValue);
		this.setName(strName);
	}

	public int getValue()
	{
		return this.value;
	}

	private void setValue(int value)
	{
		this.value = value;
	}

	public String getName()
	{
		return this.name;
	}

	private void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Linear search over values() for the matching code; 8, or any code without a constant,
	 * returns None, e.g. valueOf(9) gives Other.
	 */
	public static EnumHWOrderRateClass valueOf(int nValue)
	{
		EnumHWOrderRateClass[] items = EnumHWOrderRateClass.values();
		for (EnumHWOrderRateClass item : items) {
			if (item.getValue() == nValue) {
				return item;
			}
		}
		return EnumHWOrderRateClass.None;
	}
}
