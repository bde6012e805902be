package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;
import java.io.Serializable;

/**
 * Asks for a page of a landlord's (hotel's) comments, optionally only those with pictures.
 */
public class GetHotelCommentsRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 1007210030594012174L;

    public Parameter parameter = new Parameter();

    public static class Parameter implements Serializable {
        static final long serialVersionUID = 57921575306563584L;
        public int id;
        public int pageIndex;
        public int pageSize;
        public boolean hasPicture;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetHotelComments;
    }
}
