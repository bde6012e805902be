/*
 * Serializable cost summary holding a name, an integer type, a display order, a show-more flag, a
 * long total and a list of line items, each with unit price, count, settlement party, line total
 * and two flags.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AddPeopleCostSummaryModel implements Serializable {
	final static long serialVersionUID = -593684506952755512L;
	public String costSummaryName;// 费用摘要名称
	/**
	 * CostSummary
	 */
	public int costSummaryType;
	public int order;
	public boolean showMore; 
	public long totalAmount;
	public ArrayList<CostItemsModel> costItems;
	
	/**
	 * totalPrice is stored on its own; nothing here computes it from price and count or checks
	 * that they agree.
	 */
	public static class CostItemsModel implements Serializable {
		final static long serialVersionUID = -2470637716554839413L;
		public String costName;// 费用名称
		public float price;// 价格
		public int count;// 数量
		public String company;// 结算单位
		public float totalPrice;// 总价格
		public boolean optimal;
		public boolean promotion; 
		

		
	}
	

	
	
}
