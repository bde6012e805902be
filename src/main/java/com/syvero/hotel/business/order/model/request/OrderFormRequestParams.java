/*
 * Request parameters for fetching the order form, made of a fixed request type and one Parameter
 * holding house product, booking, invoice and tying-goods data.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class OrderFormRequestParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = -140259368039335969L;
    /**
     * Never null after construction, but its four fields start null.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetOrderForm;
    }
    public class Parameter {
        static final long serialVersionUID = 113985690691262467L;
        public HouseProductInfoParams houseProductInfo;
        public BookingInfoParams bookingInfo;
        public OrderInvoiceInfoParams invoiceInfo;
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;
    }
}
