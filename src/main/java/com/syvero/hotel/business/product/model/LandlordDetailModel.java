/*
 * Holds landlord detail data as one Serializable object: ids and names for a city, hotel and unit,
 * plus a description, a summary, a page title and a ShareSetting. Each accessor first checks the
 * static $flashChange. When it is set, the call goes to its _access$dispatch with a key that names
 * the method and its JVM descriptor, followed by the receiver and the arguments, and the accessor
 * returns that result instead. The fields are read or written only while $flashChange is null.
 * Because $flashChange is static, setting it reroutes the accessors of every instance at once.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

import unnamed.ShareSetting;

public class LandlordDetailModel implements Serializable {
    /**
     * Volatile, so a value assigned on one thread is seen by the next accessor call on any other
     * thread. Static fields are never serialized, so the transient modifier has no effect here.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException. getSerialVersionUID returns the same 1 as a literal, so the two must
     * change together.
     */
    private static final long serialVersionUID = 1L;
    private int cityId;
    private String cityName;
    private String description;
    private int hotelId;
    private String hotelName;
    private String pageTitle;
    /**
     * To serialize an instance whose shareSetting is non-null, ShareSetting must be Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    private ShareSetting shareSetting;
    private String summary;
    private int unitId;
    private String unitName;

    public ShareSetting getShareSetting() {
        if ($flashChange != null) {
            // The dispatcher's return value is cast to ShareSetting, so it must return that type
            // or null, or a ClassCastException is thrown here.
            return (ShareSetting) $flashChange._access$dispatch("getShareSetting.()Lali;", this);
        }
        return this.shareSetting;
    }

    public void setShareSetting(ShareSetting shareSetting) {
        if ($flashChange != null) {
            // When the call is delegated, the field is not written here, so if the dispatcher is
            // later cleared, the getter still sees the old value.
            $flashChange._access$dispatch("setShareSetting.(Lali;)V", this, shareSetting);
        } else {
            this.shareSetting = shareSetting;
        }
    }

    public int getUnitId() {
        if ($flashChange != null) {
            // Primitive results come back boxed: the result is read as a Number and unboxed with
            // intValue, so the dispatcher must return a non-null number here.
            return ((Number) $flashChange._access$dispatch("getUnitId.()I", this)).intValue();
        }
        return this.unitId;
    }

    public void setUnitId(int unitId) {
        if ($flashChange != null) {
            // The int is boxed because the dispatcher receives its arguments as Objects.
            $flashChange._access$dispatch("setUnitId.(I)V", this, new Integer(unitId));
        } else {
            this.unitId = unitId;
        }
    }

    public String getUnitName() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getUnitName.()Ljava/lang/String;", this);
        }
        return this.unitName;
    }

    public void setUnitName(String unitName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setUnitName.(Ljava/lang/String;)V", this, unitName);
        } else {
            this.unitName = unitName;
        }
    }

    public int getCityId() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getCityId.()I", this)).intValue();
        }
        return this.cityId;
    }

    public void setCityId(int cityId) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCityId.(I)V", this, new Integer(cityId));
        } else {
            this.cityId = cityId;
        }
    }

    public String getCityName() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getCityName.()Ljava/lang/String;", this);
        }
        return this.cityName;
    }

    public void setCityName(String cityName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setCityName.(Ljava/lang/String;)V", this, cityName);
        } else {
            this.cityName = cityName;
        }
    }

    public String getDescription() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getDescription.()Ljava/lang/String;", this);
        }
        return this.description;
    }

    public void setDescription(String description) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setDescription.(Ljava/lang/String;)V", this, description);
        } else {
            this.description = description;
        }
    }

    public int getHotelId() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getHotelId.()I", this)).intValue();
        }
        return this.hotelId;
    }

    public void setHotelId(int hotelId) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setHotelId.(I)V", this, new Integer(hotelId));
        } else {
            this.hotelId = hotelId;
        }
    }

    public String getHotelName() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getHotelName.()Ljava/lang/String;", this);
        }
        return this.hotelName;
    }

    public void setHotelName(String hotelName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setHotelName.(Ljava/lang/String;)V", this, hotelName);
        } else {
            this.hotelName = hotelName;
        }
    }

    public String getSummary() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getSummary.()Ljava/lang/String;", this);
        }
        return this.summary;
    }

    public void setSummary(String summary) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setSummary.(Ljava/lang/String;)V", this, summary);
        } else {
            this.summary = summary;
        }
    }

    /**
     * This class declares only a getter for pageTitle, so outside code can't set it through a
     * setter, and it reads null unless it is filled some other way.
     */
    public String getPageTitle() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getPageTitle.()Ljava/lang/String;", this);
        }
        return this.pageTitle;
    }

    public static long getSerialVersionUID() {
        if ($flashChange != null) {
            // A static method has no receiver, so an empty argument array is passed in place of
            // this.
            return ((Number) $flashChange._access$dispatch("getSerialVersionUID.()J", new Object[0])).longValue();
        }
        return 1;
    }
}
