package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GeocoderModel;

/**
 * The reply of the geocoder: the city at the position.
 */
public class GeocoderResponse extends AbsSyveRoResponse<GeocoderModel> {

    public GeocoderModel content;

    @Override
    public GeocoderModel getContent() {
        return content;
    }
}
