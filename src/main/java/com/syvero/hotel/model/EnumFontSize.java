/*
 * Text style levels with codes from -1 to 3.
 */
package com.syvero.hotel.model;

public enum EnumFontSize {
	TITLE_NOTE(-1),TITLE_TEXT_STYLE(0),TITLE_ONE_STYLE(1),TITLE_TWO_STYLE(2),FOREWORD_STYLE(3);
	private  int value;
	
	
	
	public int getValue() {
		return value;
	}

	private EnumFontSize(int value){
		this.value=value;
	}
	
	/**
	 * Lookup by code, so 2 gives TITLE_TWO_STYLE; an unmatched code falls back to TITLE_NOTE, the
	 * -1 entry, instead of null.
	 */
	public  static  EnumFontSize valueOf(int value){
		EnumFontSize[] values=values();
		for (EnumFontSize enumFontSize : values) {
			if(enumFontSize.getValue()==value){
				return enumFontSize;
			}
		}
		return TITLE_NOTE;
	}

}
