/*
 * Response for the house-position call; getContent returns the HousePositionModel in the content
 * field, or null if that field was never filled.
 */
package com.syvero.hotel.business.product.unitdetail.bean;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class HousePositionModelResponse extends AbsSyveRoResponse {

    static final long serialVersionUID = 6192178477282572471L;
    private HousePositionModel content;

    @Override
    public HousePositionModel getContent() {
        return content;
    }
}
