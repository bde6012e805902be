/*
 * Logs order analytics events: submit_order_suc with the order ID and total price, and
 * order_pay_suc with the order ID and online-paid amount. Each price is converted by
 * AppUtil.priceOfValue2Double2. A null order logs nothing, and each event is also printed to
 * standard output.
 */
package com.raltalia.android.shortrent.utils;

import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;

import java.util.HashMap;

public class StatistUtil {

	public static void submitOrderSuc(OrderDetailInfo orderInfo){
		if (orderInfo == null) {
			return;
		}

		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("orderId", orderInfo.getId());
		args.put("price", AppUtil.priceOfValue2Double2(orderInfo.getTotalPrice()));
		StatisticsUtils.logEvent("submit_order_suc", args);
		System.out.println("data:数据统计:下单成功 submit_order_suc" + args.toString());
	}
	
	public static void orderPaySuc(OrderDetailInfo orderInfo){
		if (orderInfo == null) {
			return;
		}

		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("orderId", orderInfo.getId());
		args.put("price", AppUtil.priceOfValue2Double2(orderInfo.getOnlinePay()));
		StatisticsUtils.logEvent("order_pay_suc", args);
		System.out.println("data:数据统计:支付成功 order_pay_suc" + args.toString());
	}
	
}
