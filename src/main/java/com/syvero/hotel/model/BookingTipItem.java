/*
 * Plain holder for one booking tip: picture URL, text, color string and an integer icon type.
 */
package com.syvero.hotel.model;

public class BookingTipItem {
	final static long serialVersionUID = 7375802198491598836L;
	
	
	public String picUrl;
	public String text;
	public String color;
	public int tipType;//Icon类型
	

}
