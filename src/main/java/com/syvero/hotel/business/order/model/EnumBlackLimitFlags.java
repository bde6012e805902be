/*
 * Bit flags for what a blacklisted user is barred from or must do; each non-zero value is a
 * distinct power of two, so a set of limits fits in one int and is tested with bitwise AND, e.g.
 * 8|4 = 12 means no login and no chat. Declaration order does not follow bit order.
 */
package com.syvero.hotel.business.order.model;

/**
 * 黑名单受限制情况集合
 */
public final class EnumBlackLimitFlags {
    static final long serialVersionUID = 7691349619995985357L;
    /**
     * 无限制
     */
    public static final int None = 0;
    /**
     * 不能创建订单
     */
    public static final int CreateOrder = 1;
    /**
     * 不能提现
     */
    public static final int WithdrawFound = 2;
    /**
     * 不能进行增删改
     */
    public static final int Deductions = 16;
    /**
     * 不能登录
     */
    public static final int Login = 8;
    /**
     * 不能聊天
     */
    public static final int Chat = 4;

    /**
     * 可以下单，但是需要担保
     */
    public static final int NeedGuarantee = 64;

    /**
     * 可以下单，但是需要验证手机
     */
    public static final int NeedValidate = 32;

}
