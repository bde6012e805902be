/*
 * Request parameters for the contact-order update call: getEnumType tags the request as
 * updatecontactorder, and the nested parameter object carries the list of contact ids.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.ArrayList;

public class UpdateContactOrderRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 5666123554672666605L;

    /**
     * Created with each request, so parameter is never null unless reassigned; contactIds inside
     * it starts null.
     */
    public UpdateContactOrderParams parameter = new UpdateContactOrderParams();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.updatecontactorder;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing request object.
     */
    public class UpdateContactOrderParams {
        static final long serialVersionUID = -9222397899057462463L;
        public ArrayList<String> contactIds;
    }
}
