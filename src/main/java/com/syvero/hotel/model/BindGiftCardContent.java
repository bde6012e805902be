/*
 * Result type with no data fields; only the version constant is declared.
 */
package com.syvero.hotel.model;

public class BindGiftCardContent  {
	static final long serialVersionUID = 4122893307190773609L;
	//后台无数据返回
	
	
}
