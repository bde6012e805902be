package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The position part of a house in the publish flow (address and map point); saved with updatehouseposition. */
public class HousePosition extends BaseHouseInfo {
    static final long serialVersionUID = 7311086532871640301L;

    /** Where the house comes from (1 by default); the steps are opened with it. */
    public int houseResource;
    public String unitGuid;
    /** 1 for a house abroad. */
    public int isOversea;

    public int getHouseResource() {
        return houseResource;
    }

    public String getUnitGuid() {
        return unitGuid;
    }

    public int getIsOversea() {
        return isOversea;
    }

    public int countryId;
    public int provinceId;
    public int cityId;
    /** The district of the city. */
    public int level2AreaId;
    /** The names of the country and the city as the platform shows them. */
    public String customLocalOfCountry;
    public String customLocalOfCity;
    public String address;
    /** The extra line of the address (building, quarter); it must not repeat the address. */
    public String residentialQuarterName;
    public String doorplate;
    /** The map place id of an address picked from the suggestions. */
    public String uid;
    public double latitude;
    public double longitude;
    /** The coordinate system of latitude/longitude, as the map that set them names it (bd09ll). */
    public String geoCoordSysType;
    public String tavernGuid;
    public String groupGlobalGuid;
    /** False once the city was approved; allowChangeAddress, once the address was. */
    public boolean allowChange = true;
    public boolean allowChangeAddress = true;
    /** Whether the step shows the hint on the map when it opens. */
    public boolean showMapMarkedWords;

    public void setHouseResource(Integer houseResource) {
        this.houseResource = houseResource == null ? 0 : houseResource;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId == null ? 0 : countryId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getLevel2AreaId() {
        return level2AreaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResidentialQuarterName() {
        return residentialQuarterName;
    }

    public void setResidentialQuarterName(String residentialQuarterName) {
        this.residentialQuarterName = residentialQuarterName;
    }

    public String getDoorplate() {
        return doorplate;
    }

    public void setDoorplate(String doorplate) {
        this.doorplate = doorplate;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setGeoCoordSysType(String geoCoordSysType) {
        this.geoCoordSysType = geoCoordSysType;
    }

    public String getTavernGuid() {
        return tavernGuid;
    }

    public String getGroupGlobalGuid() {
        return groupGlobalGuid;
    }

    /** True when the stored point is a real one: set (not 0, 0) and within the earth's ranges. */
    public boolean isPositionCoordinateRight() {
        return !(latitude == 0 && longitude == 0) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    /** The step can go on once the city, the address and the house number or quarter are given. */
    public boolean canPostNext() {
        return cityId > 0 && !isEmpty(address) && (!isEmpty(doorplate) || !isEmpty(residentialQuarterName));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** As the location step checks it: the step goes on once it can post (canPostNext). */
    @Override
    public boolean isComplete() {
        return canPostNext();
    }
}
