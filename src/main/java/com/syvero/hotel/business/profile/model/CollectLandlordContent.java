package com.syvero.hotel.business.profile.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the favourite landlords (hotels), as getSearchFavoriteHotelByHotelIdList serves it
 * for the hotel ids that were asked.
 */
public class CollectLandlordContent implements Serializable {
    static final long serialVersionUID = 1L;

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /** A kept landlord: the hotel's id, name, picture and address. */
    public static class ItemsBean implements Serializable {
        static final long serialVersionUID = 1L;

        public long hotelId;
        public String hotelName;
        public String pictureUrl;
        public String address;
    }
}
