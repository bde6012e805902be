/*
 * Reply whose content is a list of unit geo positions, held in a private field that getContent
 * returns unchanged.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.UnitGeoPositionModel;

import java.util.List;

public class UnitGeoPositionResponse extends AbsSyveRoResponse<List<UnitGeoPositionModel>> {
    static final long serialVersionUID = -5837719161530137665L;

    private List<UnitGeoPositionModel> content;

    @Override
    public List<UnitGeoPositionModel> getContent() {
        return content;
    }
}
