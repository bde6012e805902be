/*
 * Request parameters for loading the tying-goods form, with stay dates, counts, a unit id and
 * activity text held in one Parameter object.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

public class OrderTyingGoodsParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = -7261953309422550583L;

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.gettyinggoodsform;
    }

    public class Parameter {
        static final long serialVersionUID = 475313499412295783L;
        public String checkInDate;
        public String checkOutDate;
        /**
         * bookingCount and peopleCount default to 0 when the caller leaves them unset.
         */
        public int bookingCount;
        public int peopleCount;
        public long unitId;
        public String activityInfo;
    }
}
