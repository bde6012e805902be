/*
 * Reply with an order's refund detail. getContent narrows the base return type to RefundDetailData
 * and returns the content field.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.RefundDetailData;

/** The refund detail of an order (GetRefundDetailRequestParams). */
public class GetRefundDetailResponse extends AbsSyveRoResponse<RefundDetailData> {
    public RefundDetailData content;

    @Override
    public RefundDetailData getContent() {
        return content;
    }
}
