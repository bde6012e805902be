/*
 * Holds one check-in person of a new order. Each field is filled through its own setter, and the
 * class has no getters, so its values can only be read from outside the class.
 */
package com.syvero.hotel.business.order.model.request;

import java.io.Serializable;

/** A check-in person of the order being created. */
public class GuestsParams implements Serializable {
    static final long serialVersionUID = 1L;

    private String contactId;
    private String name;
    /**
     * The type is 0 until setCertType is called, so an unset type cannot be told apart from a type
     * whose code is 0. The string fields stay null until they are set.
     */
    private int certType;
    private String cardNo;
    private String countryCode;
    private String mobile;
    private String email;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
