package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * A place the tenant can search in: a city, landmark, district, business area, street or web
 * link (type 1 city, 2 landmark, 3 district, 4 business area, 5 web link), as the hot
 * destinations, the city lists and the keyword suggestions give it. Search histories keep these
 * items and tell repeats apart with equals.
 */
public class RecommendItem extends BaseInfo implements Comparable<RecommendItem> {
	private static final long serialVersionUID = 1L;

	private int type;
	private String name;
	private String describes;
	private String imageUrl;
	private int cityId;
	private String cityName;
	private String cityPinyin;
	private String abbreviation;
	private int districtId;
	private String districtName;
	private int streetId;
	private String streetName;
	private String latitude;
	private String longitude;
	private String wapUrl;
	/** 0 for a city at home, otherwise overseas. */
	private int internation;
	private String hotRecIcon;
	private int groupType;
	private String groupTitle;
	private String groupIcon;
	private String searchViewDesc;
	private String userKeyword;
	private long roomId;
	private int price;
	private int roomNum;
	private float praise;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescribes() {
		return describes;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityPinyin() {
		return cityPinyin;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public int getDistrictId() {
		return districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public int getStreetId() {
		return streetId;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public int getInternation() {
		return internation;
	}

	public String getHotRecIcon() {
		return hotRecIcon;
	}

	public int getGroupType() {
		return groupType;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public String getSearchViewDesc() {
		return searchViewDesc;
	}

	public String getUserKeyword() {
		return userKeyword;
	}

	/** The text the user typed when this suggestion came up. */
	public void setUserKeyword(String userKeyword) {
		this.userKeyword = userKeyword;
	}

	public long getRoomId() {
		return roomId;
	}

	public int getPrice() {
		return price;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public float getPraise() {
		return praise;
	}

	/**
	 * Two items are the same place when type, name, city and the district, street and room ids
	 * agree, so searching a place again moves it to the top of the history.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RecommendItem)) {
			return false;
		}
		RecommendItem other = (RecommendItem) o;
		return type == other.type && cityId == other.cityId && districtId == other.districtId
				&& streetId == other.streetId && roomId == other.roomId
				&& same(name, other.name) && same(cityPinyin, other.cityPinyin);
	}

	@Override
	public int hashCode() {
		int h = type * 31 + cityId;
		h = h * 31 + (name == null ? 0 : name.hashCode());
		return h * 31 + (cityPinyin == null ? 0 : cityPinyin.hashCode());
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * City lists sort by the first letter of the pinyin (SValidCityUtil); an item without pinyin
	 * comes first.
	 */
	@Override
	public int compareTo(RecommendItem another) {
		String a = cityPinyin == null || cityPinyin.isEmpty() ? "" : cityPinyin.substring(0, 1);
		String b = another.cityPinyin == null || another.cityPinyin.isEmpty() ? "" : another.cityPinyin.substring(0, 1);
		return a.compareTo(b);
	}
}
