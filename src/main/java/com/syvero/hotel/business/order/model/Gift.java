package com.syvero.hotel.business.order.model;

import java.util.Date;

public class Gift {

    static final long serialVersionUID = -8174572015311452048L;
    public int ProductID;//Int 服务ProductID
    public int SupplierID;//Int 供应商ID
    /**
     * @see EnumAuthenticationMode
     */
    public int EnumAuthenticationMode;//Int 验证方式
    public String ImageURL;//String 图片URL
    public String Description;//String 描述
    public String Name;//String 名称
    public float Amount;//Float 要支付的金额
    public int GiftCount;//Int 赠送数量
    /**
     * @see EnumAuthenticationStrength
     */
    public int EnumAuthenticationStrength;//Int 验证强度
    public int MinAvailableQuantityPerOrder;//Int 每单最少数量
    public int MaxAvailableQuantityPerOrder;//Int 每单最多数量
    public Date BeginDate;//Datetime 服务使用开始的时间
    public Date EndDate;//Datetime 服务使用结束的时间
    public float BaseAmount;//Float 原价，用作划线价
    public int HotelManagementCompanyID;//Int 商品分配给的酒店或公司
    public int SettlementObjectID;//Int 商品结算对象
    public String ServiceTime;

    /**
     * Amount divided by GiftCount, e.g. 90 / 3 = 30. A count of 0 or less is treated as 1 to avoid
     * dividing by zero.
     */
    public float getAmountPerDay() {
        return Amount / (GiftCount > 0 ? GiftCount : 1);
    }

    /**
     * 商品因为同时参加了订房返现以及赠送商品两个活动,有可能当前逻辑下两个活动的商品是同一个,通过这个方法过滤一下
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Gift gift = (Gift) o;
        return ProductID == gift.ProductID;
    }

    /**
     * 商品因为同时参加了订房返现以及赠送商品两个活动,有可能当前逻辑下两个活动的商品是同一个,通过这个方法过滤一下
     */
    @Override
    public int hashCode() {
        // Hash uses only ProductID, matching equals, so gifts with the same product collapse into
        // one entry in a set. The "gift" prefix only offsets the value.
        String pre = "gift";
        return pre.hashCode() * 31 + ProductID;
    }
}
