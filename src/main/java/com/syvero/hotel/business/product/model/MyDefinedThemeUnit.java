/*
 * One row of a custom theme list. itemType holds one of six row codes, and the other fields carry
 * the theme or unit data for that row; all fields are public, and accessors exist only for
 * itemType and mythemeUnit.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

/**
 * 主题自定义model
 */
public class MyDefinedThemeUnit implements Serializable{

	static final long serialVersionUID = 8320710541030455365L;
	/**
	 * itemType takes one of these codes, 0 to 5.
	 */
	public static final int ITEM_TYPE_DATA_TITTLE = 0; 
	public static final int ITEM_TYPE_DATA_SCNIC = 1; 
	public static final int ITEM_TYPE_NAVIGATION = 2; 
	public static final int ITEM_TYPE_UNIT_BIG = 3;
	public static final int ITEM_TYPE_UNIT_MIDDLE = 4;
	public static final int ITEM_TYPE_THEME_NAVIGATION = 5;

	public int itemType;
	
	//=========theme==============================
	public ThemeDetailElement themeDetailElement;
	public String navigationTittle;
	public int displayType;
	public ThemeDetailElement.Navigation navigation;
	public List<ThemeDetailElement.ThemeNavigation> themeNavigations;
	
	//=========unit===============================
	public ThemeUnit mythemeUnit;
	/**
	 * Besides mythemeUnit, a row can carry two more units in these public fields, which have no
	 * accessors.
	 */
	public ThemeUnit mythemeUnitOne;
	public ThemeUnit mythemeUnitTwo;
	
	
	public int getItemType() {
		return itemType;
	}
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
	public ThemeUnit getMythemeUnit() {
		return mythemeUnit;
	}
	public void setMythemeUnit(ThemeUnit mythemeUnit) {
		this.mythemeUnit = mythemeUnit;
	}
	
	
}
