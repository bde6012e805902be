package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * A step of a product's cancel rules: its date and time, what it means and a tip; a deleted step is shown struck out.
 */
public class HouseCancelRulesModel implements Serializable {
    static final long serialVersionUID = 1196217820450331156L;
    public String strDate;
    public String strTime;
    public String introduction;
    public String tip;
    public boolean isDeleted;

    public String getStrDate() {
        return strDate;
    }

    public String getStrTime() {
        return strTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTip() {
        return tip;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }
}
