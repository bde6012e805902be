/*
 * Request parameters for the price-calculation call, with a fixed request type and one Parameter
 * holding booking, tying goods, promotion, product, deposit and invoice data. Promotion, product
 * info and deposit use response-package types, so objects from an earlier response can be assigned
 * here directly.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.order.model.response.OrderProductInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class OrderCalculateOrderPriceParams extends AbsSyveRoRequestParams {
    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.CalulateOrderPrice;
    }
    static final long serialVersionUID = 6741751871480916274L;
    /**
     * Created with the outer object, so it is not null at first, but every field inside starts
     * null.
     */
    public Parameter parameter = new Parameter();

    public class Parameter {
        static final long serialVersionUID = -5443667783687808325L;
        public BookingInfoParams bookingInfo;
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;
        public OrderPromotionResponse promotion;
        public OrderProductInfoResponse productInfo;
        public OrderDepositResponse deposit;
        public OrderInvoiceInfoParams invoiceInfo;
    }
}
