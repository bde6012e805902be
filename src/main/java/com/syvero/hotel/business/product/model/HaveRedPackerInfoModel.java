package com.syvero.hotel.business.product.model;

import java.io.Serializable;

/**
 * Whether the user has a red packet (coupon) campaign to take part in.
 */
public class HaveRedPackerInfoModel implements Serializable {
    static final long serialVersionUID = 3071063866432910668L;
    public long activityID;

    public long getActivityID() {
        return activityID;
    }
}
