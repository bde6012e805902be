package com.syvero.project.modle;

import java.io.Serializable;
import java.util.Date;

public class HouseStatusCalendarModel implements Serializable {
    static final long serialVersionUID = 2397231713330667878L;

    // what the house status calendar opens with: the unit, the chosen range and the product's terms
    public long unitId;
    public Date startDate;
    public Date endDate;
    public boolean fromPromotion;
    public String activityInfo;
    public int productId;

    public HouseStatusCalendarModel(long unitId, Date startDate, Date endDate, boolean fromPromotion, String activityInfo, int productId) {
        this.unitId = unitId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fromPromotion = fromPromotion;
        this.activityInfo = activityInfo;
        this.productId = productId;
    }
}
