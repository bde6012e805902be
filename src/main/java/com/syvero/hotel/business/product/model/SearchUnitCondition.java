/*
 * Collects the criteria for a unit search and reports which groups of criteria are set. Check-in
 * and check-out are kept as day-format strings: the Date setters format into them, the String
 * setters store the text as given, and the Date getters parse it back. Tag-style filters share one
 * string list. Distance entries carry a "ds" prefix, so setDistanceSearchFilter strips earlier
 * ones before adding, and getDistance reads the first one back. Price ranges live in a list, but
 * the accessors shown here treat it as holding a single range.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.valueRange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ListUtils;

/**
 * Search criteria for a unit search. Check-in and check-out dates are stored as strings from
 * SyveRoApplication.dayFormat, so Date and String setters can be mixed.
 */
public class SearchUnitCondition implements Serializable, Cloneable {

    static final long serialVersionUID = -2693865178521574271L;

    /**
     * Matches the range form "ds<low>-<high>"; for example "ds500-3000" matches, and
     * filterToDistance returns its upper bound, 3000.
     */
    public static final String distanceFilterRegex = "ds(\\d+)-(\\d+)";
    // 城市id
    private int cityID;
    // 位置名称
    public String locationName;
    // 位置类型
    public int locationType;
    public String keywords;
    private valueRange<Integer> bedroomCountRange;
    // 排序方式
    private int sortType;
    // 开始日期
    private String checkInDate;
    // 结束日期
    private String checkOutDate;
    // 经度
    private valueRange<Double> longitudeRange;
    // 纬度
    private valueRange<Double> latitudeRange;
    // 商圈Id
    private int districtID;
    // 景区id
    private int subDistrictID;
    // 位置筛选mode
    private int searchMode;
    // 房源类型
    private int houseType;
    // 房源ID列表
    private List<Long> unitIDList;

    /**
     * Created empty at construction, so setPriceRange and clearPriceRange can use it without a
     * null check.
     */
    private List<valueRange<Integer>> priceRangeList = new ArrayList<valueRange<Integer>>();
    /**
     * Must not be set to null, because getDistance loops over it without a null check.
     */
    public List<String> filters = new ArrayList<String>();

    private int unitRating;
    private int geoID;
    public int rqId;
    public int hotelId;
    // 0元预付
    public boolean zeroPrepay;
    // 全额预付
    public boolean supportFullPrepay;

    public SearchUnitCondition() {

    }

    public SearchUnitCondition(int cityID, int sortType) {
        this.cityID = cityID;
        this.sortType = sortType;
    }

    /**
     * Both dates pass through SyveRoApplication.dayFormat.format, the same path the Date setters use.
     */
    public SearchUnitCondition(int cityID, valueRange<Integer> bedroomCountRange, Date checkInDate, Date checkOutDate, int sortType) {
        this.cityID = cityID;

        this.bedroomCountRange = bedroomCountRange;
        this.checkInDate = SyveRoApplication.dayFormat.format(checkInDate);
        this.checkOutDate = SyveRoApplication.dayFormat.format(checkOutDate);
        this.sortType = sortType;
    }

    public SearchUnitCondition(int cityID, Date checkInDate, Date checkOutDate, int sortType) {
        this.cityID = cityID;

        this.checkInDate = SyveRoApplication.dayFormat.format(checkInDate);
        this.checkOutDate = SyveRoApplication.dayFormat.format(checkOutDate);
        this.sortType = sortType;
    }

    public int getGeoID() {
        return geoID;
    }

    public void setGeoID(int geoID) {
        this.geoID = geoID;
    }

    /**
     * Returns the primitive flag boxed; the setter unboxes its argument, so setZeroPrepay(null)
     * throws a NullPointerException.
     */
    public Boolean getZeroPrepay() {
        return zeroPrepay;
    }

    public void setZeroPrepay(Boolean zeroPrepay) {
        this.zeroPrepay = zeroPrepay;
    }

    public int getUnitRating() {
        return unitRating;
    }

    public void setUnitRating(int unitRating) {
        this.unitRating = unitRating;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public valueRange<Integer> getBedroomCountRange() {
        return bedroomCountRange;
    }

    public void setBedroomCountRange(valueRange<Integer> bedroomCountRange) {
        this.bedroomCountRange = bedroomCountRange;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public valueRange<Double> getLongitudeRange() {
        return longitudeRange;
    }

    public void setLongitudeRange(valueRange<Double> longitudeRange) {
        this.longitudeRange = longitudeRange;
    }

    public valueRange<Double> getLatitudeRange() {
        return latitudeRange;
    }

    public void setLatitudeRange(valueRange<Double> latitudeRange) {
        this.latitudeRange = latitudeRange;
    }

    public int getDistrictID() {
        return districtID;
    }

    public void setDistrictID(int districtID) {
        this.districtID = districtID;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public List<Long> getUnitIDList() {
        return unitIDList;
    }

    public void setUnitIDList(List<Long> unitIDList) {
        this.unitIDList = unitIDList;
    }

    /**
     * Parses the stored string on every call. Any exception from the parse is printed and
     * swallowed, so callers get null and must check for it.
     */
    public Date getCheckInDate() {
        try {
            return SyveRoApplication.dayFormat.parse(checkInDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores only the formatted string, so getCheckInDate later returns a Date parsed from that
     * text, not the instance passed here.
     */
    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = SyveRoApplication.dayFormat.format(checkInDate);
    }

    public Date getCheckOutDate() {
        try {
            return SyveRoApplication.dayFormat.parse(checkOutDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = SyveRoApplication.dayFormat.format(checkOutDate);
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public int getSubDistrictID() {
        return subDistrictID;
    }

    public void setSubDistrictID(int subDistrictID) {
        this.subDistrictID = subDistrictID;
    }

    /**
     * The string is stored as given. The Date getters read it back through
     * SyveRoApplication.dayFormat.parse and return null if that throws.
     */
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    /**
     * True as soon as one flag-style criterion is set: either prepay flag, a non-zero rating, or
     * any entry in filters, which includes a distance filter. Price and location are reported by
     * their own methods.
     */
    public boolean hasFilterCondition() {
        if (zeroPrepay) {
            return true;
        }
        if (supportFullPrepay) {
            return true;
        }
        if (unitRating != 0) {
            return true;
        }
        if (ListUtils.isNotEmpty(filters)) {
            return true;
        }
        return false;
    }

    /**
     * Only locationName counts: an empty string still returns true, while locationType or the
     * coordinate ranges alone return false.
     */
    public boolean hasLocationCondition() {
        return locationName != null;
    }

    /**
     * True when the list holds at least one entry, even if that entry is null after
     * setPriceRange(null).
     */
    public boolean hasPriceCondition() {
        return priceRangeList != null && priceRangeList.size() > 0;
    }

    /**
     * Only the first filter starting with "ds" is used. Returns 0 when there is none, or when that
     * filter matches neither distanceFilterRegex nor the single-number form "ds" + distance.
     */
    public int getDistance() {
        for (String filter : filters) {
            if (filter.startsWith("ds")) { // distance
                return filterToDistance(filter);
            }
        }
        return 0;
    }

    /**
     * Static, so callers can read a filter string without a condition object. In the range form,
     * "ds500-3000" splits on "-" and yields 3000. In the single form, "ds1000" drops the
     * two-letter prefix and yields 1000. "ds", "ds-5" and "dsabc" match neither pattern and yield
     * 0. Digit runs beyond int range still match the patterns, so Integer.valueOf throws
     * NumberFormatException for them.
     */
    public static int filterToDistance(String filter) {
        if (Pattern.compile(distanceFilterRegex).matcher(filter).matches()) {
            return Integer.valueOf(filter.split("-")[1]);
        }
        if (Pattern.compile("ds(\\d+)").matcher(filter).matches()) {
            return Integer.valueOf(filter.substring(2));
        }
        return 0;
    }

    /**
     * Removes every existing "ds" filter first, so this path leaves at most one distance filter,
     * and 0 only clears. For example, 2000 adds "ds2000", which getDistance reads back as 2000. A
     * negative value adds a string such as "ds-5", which reads back as 0.
     */
    public void setDistanceSearchFilter(int dis) {
        removeDistanceFilter();
        if (dis == 0) {
            return;
        }
        filters.add("ds" + dis);
    }

    // 删除旧的距离定位
    private void removeDistanceFilter() {
        if (filters == null || filters.size() == 0)
            return;
        for (int i = 0; i < filters.size(); ++i) {
            if (filters.get(i).startsWith("ds")) {
                filters.remove(i);
                i--; // the following element now sits at index i
            }
        }
    }

    /**
     * Returns only the first range, or null when none is stored; setPriceRange keeps the list at
     * one entry.
     */
    public valueRange<Integer> getPriceRange() {
        if (priceRangeList == null || priceRangeList.size() == 0) {
            return null;
        }
        return priceRangeList.get(0);
    }

    /**
     * Clears the list before adding, so each call replaces the previous range instead of
     * accumulating ranges.
     */
    public void setPriceRange(valueRange<Integer> priceRange) {
        this.priceRangeList.clear();
        this.priceRangeList.add(priceRange);
    }

    public void clearPriceRange() {
        priceRangeList.clear();
    }

    private int distance;
    public boolean isPointer;
    public long unitId;
    public String baiduLandmarkLabel;

}
