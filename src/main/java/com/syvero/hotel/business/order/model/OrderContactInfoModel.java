/*
 * Serializable order contact: name, certificate type and card number, mobile with country code,
 * email, secretCardNo and a contact ID string.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class OrderContactInfoModel implements Serializable {

    static final long serialVersionUID = -5158475475236579903L;
    public String name;
    public int certType;
    public String cardNo;
    public String mobile;
    public String email;
    public String countryCode;
    public String secretCardNo;
    public String contactId;

}
