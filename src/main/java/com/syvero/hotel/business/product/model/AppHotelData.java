package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.LandlordCommentSummary;

import java.io.Serializable;

/**
 * A landlord's (hotel's) page data: its id, its comment summary and its chat summary.
 */
public class AppHotelData implements Serializable {
    static final long serialVersionUID = 3500681755963733484L;
    public long hotelId;
    public LandlordCommentSummary commentSummary;
    public IMSummaryModel imSummary;
}
