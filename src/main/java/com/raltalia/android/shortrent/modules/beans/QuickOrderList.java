/*
 * Pairs a total count with a list of quick-order items. totalNum is set separately and not derived
 * from the list size, so totalNum can be 40 while the list holds 10.
 */
package com.raltalia.android.shortrent.modules.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickOrderList implements Serializable{
	// 总数
	private int totalNum;

	// 即租即到订单列表
	private ArrayList<QuickFindOrderItem> listQuickFindOrder;

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public ArrayList<QuickFindOrderItem> getListQuickFindOrder() {
		return listQuickFindOrder;
	}

	public void setListQuickFindOrder(ArrayList<QuickFindOrderItem> listQuickFindOrder) {
		this.listQuickFindOrder = listQuickFindOrder;
	}

	@Override
	public String toString() {
		return "QuickOrderList [totalNum=" + totalNum + ", listQuickFindOrder=" + listQuickFindOrder + "]";
	}
	
}
