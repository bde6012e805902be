/*
 * Currencies coded 0 to 22, each with a Chinese name and a display symbol; None carries empty
 * strings for both.
 */
package com.syvero.hotel.model;

public  enum EnumCurrencyUnit {
	None(0, "", ""),
	AUD(1, "澳大利亚元", "$"),
	CAD(2, "加拿大元", "$"), 
	CHF(3,"瑞士法郎","CHF"), 
	EUR(4,"欧元","€"), 
	GBP(5,"英镑","£"),
	THB(6,"泰铢","฿"), 
	USD(7,"美元","$"), 
	CNY(8, "人民币", "¥"), 
	NZD(9, "新西兰元", "$"), 
	ARS(10, "阿根廷比索", "$"),
	BRL(11, "巴西里尔", "BRL"),
	COP(12, "哥伦比亚比索", "COP"),
	HRK(13,"克罗地亚库纳","HRK"),
	DKK(14, "丹麦克朗", "DKK"), 
	INR(15, "印度卢比", "INR"),
	MXN(16, "墨西哥比索", "MXN"),
	NOK(17, "挪威克朗", "NOK"),
	ZAR(18, "兰特", "R"),
	SEK(19, "瑞典克朗", "SEK"),
	JPY(20, "日元", "JPY"),
	IDR(21, "印尼卢比（盾）", "IDR"),
	MYR(22, "马来西亚林吉特", "MYR");
	
	/**
	 * Each constant's fields are filled once here through private setters, so they cannot change
	 * afterwards.
	 */
	private EnumCurrencyUnit(int value, String name, String letter) {
		setLetter(letter);
		setName(name);
		setValue(value);
	}

	/**
	 * Symbols are not unique: AUD, CAD, USD, NZD and ARS all use "$", so a symbol alone cannot
	 * identify a currency.
	 */
	private String Letter;

	public String getLetter() {
		return Letter;
	}

	private void setLetter(String temp) {
		Letter = temp;
	}

	private int value;

	public int getValue() {
		return value;
	}

	private void setValue(int temp) {
		value = temp;
	}

	private String Name;

	public String getName() {
		return Name;
	}

	private void setName(String name) {
		Name = name;
	}

	
	/**
	 * Linear scan by code, so 8 gives CNY with symbol "¥"; an unknown code returns None, whose
	 * name and symbol are empty.
	 */
	public static EnumCurrencyUnit valueOf(int value){
		EnumCurrencyUnit[] types = values();
		
		for (EnumCurrencyUnit type : types)
		{
			if (type.getValue() == value)
				return type;
		}
		
		return None;
	}

}
