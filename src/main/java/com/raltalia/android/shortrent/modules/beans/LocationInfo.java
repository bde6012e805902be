package com.raltalia.android.shortrent.modules.beans;

/**
 * Where the Baidu location manager last located the user: the city (its id and name without
 * "市"), the street and district, and the point.
 */
public class LocationInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private int cityId;
	private String cityName;
	private String streetName;
	private String district;
	private double latitude;
	private double longitude;

	public LocationInfo(int cityId, String cityName, String streetName, String district,
			double latitude, double longitude) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.streetName = streetName;
		this.district = district;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getDistrict() {
		return district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
