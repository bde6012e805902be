/*
 * Integer codes 0 to 4, each distinct, naming the order, order-receiving, room-list, message and
 * "mine" push targets.
 */
package com.raltalia.android.shortrent.utils;

public class PushUtils {

    /**订单*/
    public static final int RESPONSE_ORDER_METHOD       = 0;

    /**接收订单*/
    public static final int RESPONSE_RECEIVE_ORDER_METHOD   = 1;

    /**房源列表*/
    public static final int RESPONSE_ROOMLIST_METHOD    = 2;

    /**消息*/
    public static final int RESPONSE_MESSAGE_METHOD     = 3;

    /**我的*/
    public static final int RESPONSE_MINE_METHOD        = 4;

}
