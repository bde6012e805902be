/*
 * Requests product details for booking, reported as getProducts, identified by product and unit
 * ids with dates, counts and two source flags.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetProductsRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = 7119749113395031004L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getProducts;
    }

    /**
     * Static and Serializable, so it can be created and serialized on its own, apart from the
     * outer request.
     */
    public static class Params implements Serializable {
        static final long serialVersionUID = 36374323570888429L;

        public long productId;
        public long unitId;
        public int bookingCount;
        /**
         * The dates are plain strings, so the caller must format them before sending.
         */
        public String checkInDate;
        public String checkOutDate;
        public String activityInfo;
        /**
         * A String here, while GetUnitPriceRequestParams holds peopleCount as an int.
         */
        public String peopleCount;
        public boolean fromPromotion;
        public boolean fromOrder;
    }

    public Params parameter = new Params();

}
