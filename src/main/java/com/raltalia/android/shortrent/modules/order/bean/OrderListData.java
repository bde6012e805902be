package com.raltalia.android.shortrent.modules.order.bean;

import java.io.Serializable;

/**
 * A page of the user's orders as the older order-list API answers it (the data of GetOrderListData).
 */
public class OrderListData implements Serializable {
}
