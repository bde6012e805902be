/*
 * Carries the summary of one rental room as a Serializable value object: identity, title and
 * images, review figures, location, price, lease type and two flags. Every field is public and
 * also has a getter and setter that read or assign it directly, with no checks or conversion, so
 * field access and accessors are interchangeable. Many count-like values, such as comment count,
 * guest count and bedroom count, are held as strings, while id, sucOrders and dayPrice are
 * numeric. toString renders every field for logging or debugging.
 */
package com.raltalia.android.shortrent.modules.beans;

import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;

import java.io.Serializable;
import java.util.List;

public class RoomsBaseInfo implements Serializable {
    /**
     * id, dayPrice and sucOrders are primitives and read 0 until set, whereas every String, list
     * and coordinate field reads null until assigned.
     */
    public int id;

    public String title;

    public String mainImage;

    /**
     * Held as a string, so callers must parse it before doing any arithmetic or comparison; the
     * same holds for goodCommentRate, ratingscore, guestNum and bedroomnum.
     */
    public String commentNum;

    public String goodCommentRate;

    public String ratingscore;

    public String guestNum;

    /**
     * Longitude and latitude are kept as strings and separately from coordinate; setting one never
     * updates the other, so code that moves a room must keep both in step.
     */
    public String longitude;

    public String latitude;

    /**
     * Unlike the string-typed counts around it, dayPrice is a long, so it can be summed or
     * compared without parsing.
     */
    public long dayPrice;

    public String roomrankName;

    public String bedroomnum;

    public String displayAddress;

    public String property;

    public int sucOrders;

    public String leaseType;

    public String leaseTypeName;

    /**
     * Structured position held alongside the string longitude and latitude above; it is null
     * unless set.
     */
    public SCoordinate coordinate;

    /**
     * setImgurls stores the caller's list reference as is, so later changes to that list show
     * through this object, and getImgurls hands back the same list.
     */
    public List<String> imgurls;

    /**
     * isCollect and isPreferential are strings rather than booleans, so callers compare their
     * text; this class defines no set of allowed values.
     */
    public String isCollect;
    public String isPreferential;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMainImage()
    {
        return mainImage;
    }

    public void setMainImage(String mainImage)
    {
        this.mainImage = mainImage;
    }

    public String getCommentNum()
    {
        return commentNum;
    }

    public void setCommentNum(String commentNum)
    {
        this.commentNum = commentNum;
    }

    public String getGoodCommentRate()
    {
        return goodCommentRate;
    }

    public void setGoodCommentRate(String goodCommentRate)
    {
        this.goodCommentRate = goodCommentRate;
    }

    public String getRatingscore()
    {
        return ratingscore;
    }

    public void setRatingscore(String ratingscore)
    {
        this.ratingscore = ratingscore;
    }

    public String getGuestNum()
    {
        return guestNum;
    }

    public void setGuestNum(String guestNum)
    {
        this.guestNum = guestNum;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public long getDayPrice()
    {
        return dayPrice;
    }

    public void setDayPrice(long dayPrice)
    {
        this.dayPrice = dayPrice;
    }

    public String getRoomrankName()
    {
        return roomrankName;
    }

    public void setRoomrankName(String roomrankName)
    {
        this.roomrankName = roomrankName;
    }

    public String getBedroomnum()
    {
        return bedroomnum;
    }

    public void setBedroomnum(String bedroomnum)
    {
        this.bedroomnum = bedroomnum;
    }

    public String getDisplayAddress()
    {
        return displayAddress;
    }

    public void setDisplayAddress(String displayAddress)
    {
        this.displayAddress = displayAddress;
    }

    public String getProperty()
    {
        return property;
    }

    public void setProperty(String property)
    {
        this.property = property;
    }

    public int getSucOrders()
    {
        return sucOrders;
    }

    public void setSucOrders(int sucOrders)
    {
        this.sucOrders = sucOrders;
    }

    public String getLeaseType()
    {
        return leaseType;
    }

    public void setLeaseType(String leaseType)
    {
        this.leaseType = leaseType;
    }

    public String getLeaseTypeName()
    {
        return leaseTypeName;
    }

    public void setLeaseTypeName(String leaseTypeName)
    {
        this.leaseTypeName = leaseTypeName;
    }

    public SCoordinate getCoordinate()
    {
        return coordinate;
    }

    public void setCoordinate(SCoordinate coordinate)
    {
        this.coordinate = coordinate;
    }

    public List<String> getImgurls()
    {
        return imgurls;
    }

    public void setImgurls(List<String> imgurls)
    {
        this.imgurls = imgurls;
    }

    public String getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(String isCollect)
    {
        this.isCollect = isCollect;
    }

    public String getIsPreferential()
    {
        return isPreferential;
    }

    public void setIsPreferential(String isPreferential)
    {
        this.isPreferential = isPreferential;
    }

    @Override
    public String toString()
    {
        // Concatenates every field in declaration order; null fields print as the text null, and
        // coordinate and imgurls contribute their own toString output.
        return "RoomsBaseInfo [id=" + id + ", title=" + title + ", mainImage="
                + mainImage + ", commentNum=" + commentNum + ", goodCommentRate=" + goodCommentRate
                + ", ratingscore=" + ratingscore + ", guestNum=" + guestNum + ", longitude="
                + longitude + ", latitude=" + latitude + ", dayPrice=" + dayPrice
                + ", roomrankName=" + roomrankName + ", bedroomnum=" + bedroomnum
                + ", displayAddress=" + displayAddress + ", property=" + property
                + ", sucOrders=" + sucOrders + ", leaseType=" + leaseType
                + ", leaseTypeName=" + leaseTypeName + ", coordinate=" + coordinate
                + ", imgurls=" + imgurls + ", isCollect=" + isCollect
                + ", isPreferential=" + isPreferential + "]";
    }
}
