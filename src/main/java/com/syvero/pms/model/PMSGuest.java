/*
 * Guest staying in an ordered room, linked by pmsOrderUnitInstanceId; PMSOrderLockParam copies its
 * name, phone and card number into lock request users.
 */
package com.syvero.pms.model;

import java.io.Serializable;

public class PMSGuest implements Serializable {
    static final long serialVersionUID = -804795095860624019L;

    /**
     * 客人的姓名
     */
    public String guestName;
    /**
     * 联系方式
     */
    public String linkPhone;
    /**
     * 证件类型，见EnumIdentityCardType
     */
    public int enumPMSIdentityCardType;
    /**
     * 证件号码
     */
    public String identifyCardNumber;
    /**
     * 订单房间Id
     */
    public String pmsOrderUnitInstanceId;
    /**
     * 入住人id
     */
    public String guestId;
}
