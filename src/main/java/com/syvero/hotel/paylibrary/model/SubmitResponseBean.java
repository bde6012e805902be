/*
 * Turns the loosely typed data map of a payment submit response into a typed entity chosen by the
 * payment scenario string. parseData picks the entity class, and hashToObject renders the map as
 * JSON text through org.json. Gson then fills that class's fields by matching key names, skipping
 * the static hook and serialVersionUID by default.
 */
package com.syvero.hotel.paylibrary.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class SubmitResponseBean extends BaseResponseBean implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1909711272824797629L;
    public HashMap<String, Object> data;

    /**
     * Matching is exact and case-sensitive: "sdk_cmbpay" yields a WebPayEntity, while "SDK_H5"
     * falls through. A null or unlisted scenario returns null, because contains(null) and
     * equals(null) are false here. Callers must cast the Object result to the class for their
     * scenario.
     */
    public Object parseData(String paymentScenario) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("parseData.(Ljava/lang/String;)Ljava/lang/Object;", this, paymentScenario);
        }
        if (Arrays.asList("sdk_alipay", "sdk_prepay")
            .contains(paymentScenario)) {
            return hashToObject(AlipayEntity.class);
        } else if ("sdk_tenpay".equals(paymentScenario)) {
            return hashToObject(WeiChatPayEntity.class);
        } else if ("sdk_jdpay".equals(paymentScenario)) {
            return hashToObject(JDPayEntity.class);
        } else if (Arrays.asList("sdk_unionpay", "sdk_avdpay")
            .contains(paymentScenario)) {
            return hashToObject(UnionPayEntity.class);
        } else if (Arrays.asList("sdk_h5", "sdk_cmbpay")
            .contains(paymentScenario)) {
            return hashToObject(WebPayEntity.class);
        } else if ("sdk_douyinpay".equals(paymentScenario)) {
            return hashToObject(DYPayEntity.class);
        }

        return null;
    }

    /**
     * A new Gson and a new JSONObject are made on each call, and the raw Class parameter is why
     * the result is typed Object.
     */
    private Object hashToObject(Class classOfT) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("hashToObject.(Ljava/lang/Class;)Ljava/lang/Object;", this, classOfT);
        }
        return new Gson().fromJson(new JSONObject(data).toString(), classOfT);
    }

    /**
     * Shared by sdk_alipay and sdk_prepay; only orderStr is read from the map.
     */
    public static class AlipayEntity implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6344502733431685215L;
        public String orderStr;
    }

    public static class WeiChatPayEntity implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5601710241531208916L;
        public String appid;
        /**
         * package is a Java keyword, so the JSON key package is mapped onto mPackage.
         */
        @SerializedName("package") public String mPackage;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }

    /**
     * Has the same fields as WeiChatPayEntity but is its own class, used for sdk_douyinpay.
     */
    public static class DYPayEntity implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5990651501490151159L;
        public String appid;
        @SerializedName("package") public String mPackage;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String noncestr;

    }

    /**
     * Shared by sdk_unionpay and sdk_avdpay.
     */
    public static class UnionPayEntity implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 41813835990245354L;
        public String tn;
        public String mID;
        public String mode;
        public String appid;
    }

    /**
     * Used for sdk_h5 and sdk_cmbpay; either field is null when its key is absent from data.
     */
    public static class WebPayEntity implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 328640703593825338L;
        public String pageContent;
        public String payUrl;
    }

    public static class JDPayEntity implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -7529695977977417982L;
        public String signData;
        public String appid;
        public String orderid;
        public String merchant;
    }
}
