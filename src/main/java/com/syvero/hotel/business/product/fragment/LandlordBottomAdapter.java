package com.syvero.hotel.business.product.fragment;

/**
 * The bottom part of the landlord page: its houses (LandlordDetailHouseFragment) and comments.
 * The page hears through OnTotalCountChangeListener when the first page of houses brings a new
 * total, to show it.
 */
public class LandlordBottomAdapter {

    public interface OnTotalCountChangeListener {
        void onTotalCountChanged();
    }
}
