/*
 * Plain holder for a city's id, name, pinyin and a flag named isWW.
 */
package com.syvero.hotel.business.product.model;

public class CityViewModel {
	static final long serialVersionUID = 7834136724975901597L;
	public int cityId;
	public boolean isWW;
	public String cityName;
	public String cityPinYin;
}
