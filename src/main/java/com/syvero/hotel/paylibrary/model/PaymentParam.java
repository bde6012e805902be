/*
 * Holds the settings a payment flow starts with: channel type, app id, host, a color resource id,
 * caller and location identifiers, SDK version, channel code and oaid. Instances are made only
 * through the nested Builder, which gathers values by chained setters and whose build passes
 * itself to the private constructor. A built PaymentParam has no setters, so its values stay as
 * copied. Every getter, setter, build and toString first checks the static $flashChange hook of
 * its own class, and when that hook is set it returns the hook's dispatch result instead of
 * touching any field.
 */
package com.syvero.hotel.paylibrary.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.paylibrary.R;

import java.io.Serializable;

public class PaymentParam implements Serializable {

    /**
     * This hook is shared by all instances of this class only. Builder has its own separate hook,
     * so setting one does not redirect the other's methods. Being static, it is not part of the
     * serialized state.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Serialized instances can be read back only while this value stays the same; changing it
     * makes older streams fail to load.
     */
    public static final long serialVersionUID = 4873601686248325004L;

    private int channelType;
    private           String appId;
    private           String host;
    private           int    primaryColorId;
    private           String cid;
    private           String gid;
    private           String latitude;
    private           String longitude;
    private           String userId;
    private           String sdkVersion;
    private     String chCode;
    private     String oaid;

    /**
     * Copies all twelve Builder fields one by one. A new field needs a line here as well as a
     * Builder field, setter, getter and toString entry, or it silently keeps its default.
     */
    private PaymentParam(Builder builder) {
        channelType = builder.channelType;
        primaryColorId = builder.primaryColorId;
        chCode = builder.chCode;
        appId = builder.appId;
        host = builder.host;
        cid = builder.cid;
        gid = builder.gid;
        latitude = builder.latitude;
        longitude = builder.longitude;
        userId = builder.userId;
        sdkVersion = builder.sdkVersion;
        oaid = builder.oaid;
    }

    public int getChannelType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The hook's result comes back boxed, so it is read as a Number and unboxed with
            // intValue. A result that is not a Number throws ClassCastException.
            return ((Number) change._access$dispatch("getChannelType.()I", this)).intValue();
        }
        return channelType;
    }

    /**
     * Returns null when the Builder's appId was never called, as with every String field here.
     */
    public String getAppId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getAppId.()Ljava/lang/String;", this);
        }
        return appId;
    }

    public String getHost() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getHost.()Ljava/lang/String;", this);
        }
        return host;
    }


    /**
     * Returns an Android color resource id rather than a color value; by default it is the
     * library's own R.color entry set in Builder.
     */
    public int getPrimaryColorId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getPrimaryColorId.()I", this)).intValue();
        }
        return primaryColorId;
    }

    /**
     * BaseParamsBean.initData passes cid, gid, latitude, longitude and userId through as-is, with
     * no format check on the coordinate strings.
     */
    public String getCid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCid.()Ljava/lang/String;", this);
        }
        return cid;
    }

    public String getGid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getGid.()Ljava/lang/String;", this);
        }
        return gid;
    }

    public String getLatitude() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLatitude.()Ljava/lang/String;", this);
        }
        return latitude;
    }

    public String getLongitude() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getLongitude.()Ljava/lang/String;", this);
        }
        return longitude;
    }

    public String getUserId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUserId.()Ljava/lang/String;", this);
        }
        return userId;
    }

    /**
     * CommonParamsBean.initData reads this to fill its sdkVersion.
     */
    public String getSdkVersion() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getSdkVersion.()Ljava/lang/String;", this);
        }
        return sdkVersion;
    }

    /**
     * Neither initData in BaseRequestBean copies this value, so a request that needs it must have
     * its chCode set separately.
     */
    public String getChCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getChCode.()Ljava/lang/String;", this);
        }
        return chCode;
    }

    /**
     * Holds only what the Builder was given; BaseParamsBean takes its oaid from OaidHelper instead
     * of calling this getter.
     */
    public String getOaid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getOaid.()Ljava/lang/String;", this);
        }
        return oaid;
    }

    /**
     * Mutable collector for PaymentParam values. It can be reused, because each build makes a new
     * instance from the current fields and later setter calls do not reach instances already
     * built.
     */
    public static final class Builder implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7020504644515769446L;

        /**
         * These defaults apply when the matching setter is never called: channel type 1 and the
         * library's color resource. Every String field starts as null.
         */
        private int    channelType     = 1;
        private int    primaryColorId  = R.color.pay_library_color_ff9645;
        private String chCode;
        private String appId;
        private String host;
        private String cid;
        private String gid;
        private String latitude;
        private String longitude;
        private String userId;
        private String sdkVersion;
        private String oaid;

        public Builder() {
        }

        public Builder channelType(int val) {
            FlashChange change = $flashChange;
            if (change != null) {
                // Boxes val so the hook can receive it as an Object. Without a hook the method
                // stores val with no range check and returns this for chaining.
                return (Builder) change._access$dispatch("channelType.(I)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, new Integer(val));
            }
            channelType = val;
            return this;
        }

        /**
         * Calling a setter twice keeps only the last value, and null is stored as given.
         */
        public Builder appId(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("appId.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            appId = val;
            return this;
        }

        public Builder host(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("host.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            host = val;
            return this;
        }

        /**
         * Expects a color resource id such as R.color.pay_library_color_ff9645, because
         * getPrimaryColorId hands it back unchanged.
         */
        public Builder primaryColorId(int val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("primaryColorId.(I)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, new Integer(val));
            }
            primaryColorId = val;
            return this;
        }

        public Builder cid(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("cid.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            cid = val;
            return this;
        }

        public Builder gid(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("gid.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            gid = val;
            return this;
        }

        public Builder latitude(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("latitude.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            latitude = val;
            return this;
        }

        public Builder longitude(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("longitude.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            longitude = val;
            return this;
        }

        public Builder userId(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("userId.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            userId = val;
            return this;
        }

        public Builder sdkVersion(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("sdkVersion.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            sdkVersion = val;
            return this;
        }

        public Builder chCode(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("chCode.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            chCode = val;
            return this;
        }

        public Builder oaid(String val) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("oaid.(Ljava/lang/String;)Lcom/syvero/hotel/paylibrary/model/PaymentParam$Builder;",
                        this, val);
            }
            oaid = val;
            return this;
        }

        /**
         * When the hook is set it supplies the result and no constructor runs. Otherwise the
         * private constructor copies the fields as they are at this moment.
         */
        public PaymentParam build() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PaymentParam) change._access$dispatch("build.()Lcom/syvero/hotel/paylibrary/model/PaymentParam;",
                        this);
            }
            return new PaymentParam(this);
        }
    }

    @Override
    public String toString() {
        // Lists the fields in its own order, which differs from the declaration order, and quotes
        // String values; a null String prints as 'null'. With only the defaults, output begins
        // PaymentParam{channelType=1, chCode='null', appId='null', primaryColorId= followed by the
        // resource id.
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }

        return new StringBuilder().append("PaymentParam{")
            .append("channelType=")
            .append(this.channelType)
            .append(", chCode='")
            .append(this.chCode)
            .append('\'')
            .append(", appId='")
            .append(this.appId)
            .append('\'')
            .append(", primaryColorId=")
            .append(this.primaryColorId)
            .append(", host='")
            .append(this.host)
            .append('\'')
            .append(", cid='")
            .append(this.cid)
            .append('\'')
            .append(", gid='")
            .append(this.gid)
            .append('\'')
            .append(", latitude='")
            .append(this.latitude)
            .append('\'')
            .append(", longitude='")
            .append(this.longitude)
            .append('\'')
            .append(", userId='")
            .append(this.userId)
            .append('\'')
            .append(", sdkVersion='")
            .append(this.sdkVersion)
            .append('\'')
            .append(", oaid='")
            .append(this.oaid)
            .append('\'')
            .append('}')
            .toString();
    }

}
