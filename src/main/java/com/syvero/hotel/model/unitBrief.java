package com.syvero.hotel.model;

import com.syvero.hotel.business.product.model.PreloadDetailModel;

import java.io.Serializable;
import java.util.List;

/**
 * A house as a list or card shows it: names, pictures, prices, badges, booking state, and the
 * preloaded part of its detail.
 */
public class unitBrief implements Serializable {
    static final long serialVersionUID = 7745120869305374061L;

    public long unitId;
    /** the same id under the name some lists send */
    public long unitID;
    public String unitName;
    public String defaultPicture;
    public List<String> pictureList;
    public String logoUrl;
    public String promotionPicUrl;
    public String qualityCertification;
    public List<TextItem> unitSummeries;
    public List<BadgeModel> priceTags;

    public float finalPrice;
    public float productPrice;
    public PriceTip priceTip;
    public String priceSuffix;
    public String priceMissingText;

    public boolean allowBooking = true;
    public String disallowBookingTip;
    public boolean expressBooking;
    public boolean quickBooking;
    public int failType;
    public String checkInDate;
    public String checkOutDate;

    public boolean active;
    public boolean isActive;
    public String activityInfo;
    public boolean great;
    public boolean rba;
    public boolean chineseLandlord;
    public boolean isRecommend;
    public boolean adverUnit;
    public int advertUnitType;
    public int commentCount;
    public float commentTotalScore;
    public boolean showHouseVideo;
    public boolean showHouseVR;
    public int unitInstanceCount;

    public String serviceHotline;
    public String serviceHotlineDescription;

    /** the house's detail as far as the list already had it */
    public PreloadDetailModel preloadDetail;
    /** the same, as JSON, for the house detail page to show before it loaded */
    public String preloadHouse;

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public boolean isQuickBooking() {
        return quickBooking;
    }
}
