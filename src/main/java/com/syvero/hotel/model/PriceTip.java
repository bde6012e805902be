package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The two short lines shown above and below a house card's price.
 */
public class PriceTip implements Serializable {
    static final long serialVersionUID = 2210977483546107158L;

    public String upTip;
    public String downTip;
    public String downTipColour;
    public boolean redPackage;

    public String getUpTip() {
        return upTip;
    }

    public String getDownTip() {
        return downTip;
    }

    public String getDownTipColour() {
        return downTipColour;
    }

    public boolean isRedPackage() {
        return redPackage;
    }
}
