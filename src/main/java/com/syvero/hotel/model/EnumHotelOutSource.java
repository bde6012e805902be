/*
 * Int constants for an external listing source, where 0 means none and 1 to 3 each name a source.
 */
package com.syvero.hotel.model;

public class EnumHotelOutSource {
	static final long serialVersionUID = 785628781006811812L;
	// 外部房源来源，0 表示没有
	public final static int None = 0;
	public final static int MaYi = 1;
	public final static int AiTaiFeng = 2;
	public final static int HanNiWan = 3;



	
	
	
	
}
