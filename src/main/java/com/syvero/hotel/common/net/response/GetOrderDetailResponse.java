package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.orderInfo;

/** One order, as GetOrderDetail returns it. */
public class GetOrderDetailResponse extends AbsSyveRoResponse<orderInfo> {

    public orderInfo content;

    @Override
    public orderInfo getContent() {
        return content;
    }
}
