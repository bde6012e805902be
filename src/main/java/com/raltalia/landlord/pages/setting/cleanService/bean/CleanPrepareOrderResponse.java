/*
 * Carries the data shown before a cleaning order is placed: a summary of the room plus contact
 * name, contact phone and refund rule text. It is a plain serializable bean that Gson fills in
 * CleanPrepareOrderModel and that callers read through its getters.
 */
package com.raltalia.landlord.pages.setting.cleanService.bean;

import com.raltalia.landlord.beans.SimpleLPRoom;

import java.io.Serializable;

public class CleanPrepareOrderResponse implements Serializable {

    /**
     * Room summary; it stays null when the response has no such field.
     */
    private SimpleLPRoom simpleRoomInfo;
    private String contactName; // 联系人姓名
    private String contactMobile; // 联系人电话
    private String refundRule; // 退款规则

    public SimpleLPRoom getSimpleRoomInfo() {
        return simpleRoomInfo;
    }

    public void setSimpleRoomInfo(SimpleLPRoom simpleRoomInfo) {
        this.simpleRoomInfo = simpleRoomInfo;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    @Override
    public String toString() {
        // Debug text; string fields are quoted and null fields print as null.
        return "CleanPrepareOrderResponse{" +
                "simpleRoomInfo=" + simpleRoomInfo +
                ", contactName='" + contactName + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", refundRule='" + refundRule + '\'' +
                '}';
    }
}
