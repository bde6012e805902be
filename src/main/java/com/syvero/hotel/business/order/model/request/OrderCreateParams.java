/*
 * Request parameters for creating an order. getEnumType fixes the request type, and the single
 * Parameter gathers house product, booking, invoice, security check, guests, insurances,
 * promotion, bargain markers and tying goods.
 */
package com.syvero.hotel.business.order.model.request;

import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.InvoiceParamInfo;

import java.util.List;

@SuppressWarnings("all")
public class OrderCreateParams extends AbsSyveRoRequestParams {
    static final long serialVersionUID = -100124347163078604L;
    /**
     * Built together with the outer object, and each field inside, including all three lists,
     * starts null until the caller fills it.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.createorder;
    }

    public class Parameter {
        static final long serialVersionUID = 2242133099805554609L;
        /**
         * Carries its own activityInfo, separate from the activityInfo field further down, and
         * nothing here copies one into the other.
         */
        public HouseProductInfoParams houseProductInfo;
        public BookingInfoParams bookingInfo;
        public InvoiceParamInfo invoiceParameter;
        public SecurityCheckParams securityCheck;
        //旅游人
        public List<GuestsParams> guests;
        //保险
        public List<InsurancesParams> insurances;
        /**
         * 活动信息
         */
        public String activityInfo;
        /**
         * 商家补贴
         */
        public OrderPromotionResponse promotion;

        /**
         * atmMedium和atmSource用于砍价功能,砍中/未砍中标识
         */
        // 砍中/未砍中 0：未砍中，1：砍中
        public String atmMedium;
        // 砍价码 | 付费推广验证码
        public String atmSource;
        //搭售商品预订项
        public List<OrderTyingGoodsBookingParams> tyingGoodsBookingItems;
    }

}
