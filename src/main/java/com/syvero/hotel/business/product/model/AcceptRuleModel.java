/*
 * Serializable holder for one acceptance rule: its text, a tip, a nullable deleted flag and a
 * link.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class AcceptRuleModel implements Serializable {

    static final long serialVersionUID = -8798959910694241758L;

    public String introduction;
    public String tip;
    public Boolean isDeleted;
    public ProductFilterTextLinkModel textLink;
}
