/*
 * Carries a coordinate pair and its coordinate-system code for a geocoder request, with
 * getEnumType reporting geoCoder.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

/**
 * <p>
 * 百度地图请求参数
 * </p>
 * 
 */
public class MapLocationRequestParams extends AbsSyveRoRequestParams {

	public class Params implements Serializable
	{
		/**
		 * Latitude and longitude are strings, so the caller decides their numeric format.
		 * coordType says which system they use.
		 */
		public String latitude;
		public String longtitude;

		/**
		 * 坐标系：1-GPS坐标系，2国测局坐标系、3百度坐标系
		 */
		public int coordType;

		static final long serialVersionUID = -7362116476909272510L;
	}

	public Params parameter = new Params();

	static final long serialVersionUID = -8359767798323990434L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.geoCoder;
	}

}
