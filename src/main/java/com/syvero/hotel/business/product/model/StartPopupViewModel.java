/*
 * Serializable settings for a start-up popup: begin and end dates, a link, a picture URL and a
 * times-type code.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.Date;

public class StartPopupViewModel implements Serializable {
    static final long serialVersionUID = -3533115950843488491L;
    public Date startPopupBeginDate;
    public Date startPopupEndDate;
    public String startPopupLink;
    public String startPopupPictureUrl;
    public int startPopupTimesType;
}
