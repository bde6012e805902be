/*
 * Response whose payload is the nested GetUnitNavigationContent, returned by the typed getContent
 * from the public content field.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.UnitNavigation;

public class GetUnitNavigationResponse extends AbsSyveRoResponse<GetUnitNavigationResponse.GetUnitNavigationContent> {

    static final long serialVersionUID = 1853801866036824280L;

    public GetUnitNavigationContent content;

    @Override
    public GetUnitNavigationContent getContent() {
        return content;
    }

    /**
     * Holder with one public UnitNavigation field, null until assigned, so callers reach the
     * navigation data through content.unitNavigation.
     */
    public static class GetUnitNavigationContent {

        static final long serialVersionUID = -276713740021822100L;

        public UnitNavigation unitNavigation;
    }
}
