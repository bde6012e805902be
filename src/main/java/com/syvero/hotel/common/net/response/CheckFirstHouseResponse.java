/*
 * Typed reply of the first-house check: getContent narrows the base return type to
 * CheckFirstHouseModel and returns the content field.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CheckFirstHouseModel;

/**
 * The reply of the first-house check.
 */
public class CheckFirstHouseResponse extends AbsSyveRoResponse<CheckFirstHouseModel> {

    public CheckFirstHouseModel content;

    @Override
    public CheckFirstHouseModel getContent() {
        return content;
    }
}
