/*
 * Serializable wrapper around a single popup item, which stays null until it is assigned.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class AdvertisingPopupModel implements Serializable{
	static final long serialVersionUID = -4374190676650024385L;
	
	public AdvertisingPopupItemModel popup;//弹窗信息
	
	
}
