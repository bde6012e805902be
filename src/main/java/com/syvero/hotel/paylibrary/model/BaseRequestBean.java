/*
 * Builds the shared envelope of a payment request: an API version and channel code, plus two
 * nested groups. One group holds caller and location identifiers and the other holds platform and
 * app version data, and each is filled from a PaymentParam by its own initData. Nothing here
 * creates the nested beans or sets apiVersion and chCode, so the caller must do all of that before
 * the request is used.
 */
package com.syvero.hotel.paylibrary.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.OaidHelper;

import df.SystemInfo;

import java.io.Serializable;

public class BaseRequestBean implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6839951752713649508L;

    public String apiVersion;
    public String chCode;
    public BaseParamsBean bparams;
    public CommonParamsBean cparams;

    public static class BaseParamsBean implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2577843611613483963L;

        public String cid;
        public String gid;
        public String latitude;
        public String longitude;
        public String userId;
        public String oaid;

        public void initData(PaymentParam paymentParam) {
            // If the class-wide hook is set, the call is forwarded with this method's descriptor
            // string and none of the assignments below run.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("initData.(Lcom/syvero/hotel/paylibrary/model/PaymentParam;)V", this, paymentParam);
                return;
            }

            // A null paymentParam throws NullPointerException here, before any field is set.
            cid = paymentParam.getCid();
            gid = paymentParam.getGid();
            latitude = paymentParam.getLatitude();
            longitude = paymentParam.getLongitude();
            userId = paymentParam.getUserId();
            // oaid is read from OaidHelper at call time, not from the PaymentParam that was passed
            // in.
            oaid = OaidHelper.getOaid();
        }

    }

    public static class CommonParamsBean implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 8653647819439025086L;
        public String osName;
        public String osVersion;
        public String sdkVersion;
        public String appVersion;

        public void initData(PaymentParam paymentParam) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("initData.(Lcom/syvero/hotel/paylibrary/model/PaymentParam;)V", this, paymentParam);
                return;
            }
            // The platform name is a fixed literal. appVersion is the decimal text of
            // getApiLevel's int, so for example 29 becomes "29".
            osName = "ANDROID";
            osVersion = SystemInfo.release;
            sdkVersion = paymentParam.getSdkVersion();
            appVersion = String.valueOf(AppInsntance.getInstance().getApiLevel());
        }

    }
}
