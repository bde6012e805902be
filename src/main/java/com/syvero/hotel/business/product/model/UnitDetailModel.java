/*
 * Carries a unit's detail for the pages that read it: identity, guest count and picture, then
 * status, map, location, city, pictures, chat and landlord contacts, sharing, promotions and
 * video. Most fields are private and read through getters. unitStatus, mapUrl, enumCoordinate and
 * unitTrafficInfos are public fields. The nested LandlordInfo groups the host's id, chat type and
 * hotline texts.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.HyperLinkViewMode;
import com.syvero.hotel.model.ShareSettingInfo;
import com.syvero.hotel.model.unitCommentSummary;

import java.io.Serializable;
import java.util.List;

public class UnitDetailModel implements Serializable {
    static final long serialVersionUID = 1890388974234207569L;

    private unitCommentSummary unitCommentSummary;

    public unitCommentSummary getUnitCommentSummary() {
        return unitCommentSummary;
    }

    // the unit as the create-order page reads it
    private long unitId;
    private String unitName;
    private int recommendedGuests;
    private int unitSourceType;
    private String defaultPictureURL;

    public long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getRecommendedGuests() {
        return recommendedGuests;
    }

    public int getUnitSourceType() {
        return unitSourceType;
    }

    public String getDefaultPictureURL() {
        return defaultPictureURL;
    }

    // the unit as the (native) unit detail page reads it; unitStatus 3 is a unit taken offline
    public int unitStatus;
    public String mapUrl;
    public int enumCoordinate;
    public List<String> unitTrafficInfos;
    private int businessType;
    private String checkinOtherInfo;
    private int cityId;
    private String cityName;
    private int currentFollowNum;
    private String geoCoordSysType;
    private String houseTypeName;
    /**
     * Chat settings of the unit, with chatType read as IMSummaryModel describes it.
     */
    private IMSummaryModel imSummary;
    private LandlordInfo landlordInfo;
    private double latitude;
    private double longitude;
    private List<String> pictureList;
    private List<HyperLinkViewMode> promotionLinks;
    private ShareSettingInfo shareSetting;
    private int unitInstanceCount;
    private String unitVideoURL;

    /** The landlord (host) of the unit and how a guest reaches them. */
    public static class LandlordInfo implements Serializable {
        static final long serialVersionUID = 1L;
        /**
         * The host's id and chat type, then the hotline number with its description, pattern and
         * tip.
         */
        public long hostID;
        public int chatType;
        public String serviceHotline;
        public String serviceHotlineDescription;
        public String realTimeServiceHotlinePattern;
        public String serviceHotlineTip;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getCheckinOtherInfo() {
        return checkinOtherInfo;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCurrentFollowNum() {
        return currentFollowNum;
    }

    public String getGeoCoordSysType() {
        // Returns an empty string instead of null, so callers can compare the coordinate system
        // type without a null check.
        return geoCoordSysType == null ? "" : geoCoordSysType;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public IMSummaryModel getImSummary() {
        return imSummary;
    }

    public LandlordInfo getLandlordInfo() {
        return landlordInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Latitude and longitude are the only fields with setters, so a caller can overwrite the
     * position while every other value stays read-only here.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public List<HyperLinkViewMode> getPromotionLinks() {
        return promotionLinks;
    }

    public ShareSettingInfo getShareSetting() {
        return shareSetting;
    }

    public int getUnitInstanceCount() {
        return unitInstanceCount;
    }

    public String getUnitVideoURL() {
        return unitVideoURL;
    }
}
