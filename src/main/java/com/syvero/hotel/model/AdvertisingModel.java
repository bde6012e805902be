/*
 * Serializable advertising payload with optional popup and banner sub-models, shared text and
 * title, and an integer advertising type.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class AdvertisingModel implements Serializable{
	static final long serialVersionUID = 1378757621878230287L;
	
	public AdvertisingPopupModel popupModule;//弹窗模型
	public AdvertisingBannerModel bannerModule;//Banner模型
	
	


	public String text;
	public String title;
	public int advertisingType;//广告类型

	
	
}
