/*
 * Requests the price of a unit booking, reported as GetUnitPrice. The nested parameter holds the
 * dates, counts, product and package ids, and optional lists of tickets, gifts and services booked
 * with the unit.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.order.model.GiftParameter;
import com.syvero.hotel.business.order.model.ServiceParameter;
import com.syvero.hotel.business.order.model.TicketParameter;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetUnitPriceRequestParams extends AbsSyveRoRequestParams {

    static final long serialVersionUID = -5736584803373007721L;

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetUnitPrice;
    }

    public class Parameter {

        static final long serialVersionUID = -2114980953172956248L;
        public int bookingCount;// 间数

        public String checkInDate;// 入住日期
        public String checkOutDate;// 离开日期
        public long unitID;// 房屋ID

        /**
         * An int, while unitID and intentionOrderUnitID are longs.
         */
        public int productID;// 房屋产品ID
        public String activityInfo;// 活动信息
        public int peopleCount;// 入住人数

        /**
         * All three booking lists stay null until a caller assigns them.
         */
        public List<TicketParameter> ticketBookingInfos;//预订礼券列表
        public List<GiftParameter> giftBookingInfos;//预订礼品列表
        public List<ServiceParameter> serviceBookingInfos;//预订服务列表
        public int enumSpecialOrderNote;
        public int productPackageId;
        public boolean applyFullPrepay;//是否申请全额预付
        public long intentionOrderUnitID;

    }

    public Parameter parameter = new Parameter();
}
