package com.raltalia.android.shortrent.api.order;

public enum OrderCancelType {
    // 1:租客已经发起订单、房东尚未确认
    TenantCancelConfirm(1),
    // 2:房东一段时间未确认订单
    LandlordConfirmTimeout(2),
    // 3:房东拒单
    LandlordRefuse(3),
    // 4:房东已接单、租客尚未付款
    TenantCancelPay(4),
    // 5:房东接单、租客付款前拒单
    LandlordRefusePay(5),
    // 6:房东接单、租客在一段时间内未付款
    PayTimeout(6),
    // 7:用户申请退款 房东同意退款 款退至租客
    TenantFullRefund(7),
    // 8:用户申请退款 房东同意退款 款退至房东
    TenantPartRefund(8),
    // 9:租客提前退房
    TenantEarlyCheckout(9),
    // 10:租客在异常情况下申请退款
    TenantUnnormalRefund(10),
    // 11:客人在下单成功后取消 但是已经没房
    TenantPayedWithOOS(11),
    // 12:租客支付成功后取消订单
    TenantCancelAfterPayed(12),
    // 13:房东支付成功后取消订单
    LandlordCancelAfterPayed(13),
    // 14:房东一段时间内未处理退款请求
    LandlordConfirmTimeoutAfterPayed(14),
    // 15：系统取消订单 <checkin时已经没有房>
    SystemCancelForOOS(15);
    /**
     * Each constant carries its code explicitly, so getValue stays stable if constants are
     * reordered. Codes run 1 to 15, whereas ordinal() starts at 0.
     */
    private int value;

    OrderCancelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
