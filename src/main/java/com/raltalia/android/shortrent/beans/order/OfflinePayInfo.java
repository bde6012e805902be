/*
 * Holds offline payment figures: a description, a room charge balance, an amount, an extra-charge
 * description and a deposit, each behind a plain accessor.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

public class OfflinePayInfo extends BaseInfo {

	private String desc;
	private double roomChargeBalance;
	private double amount;
	private String extraChargeDesc;
	/**
	 * Starts at -1 rather than 0, so an instance whose deposit was never set reads -1, which a
	 * caller can tell apart from a real zero deposit.
	 */
	private double deposit = -1;
	
	
	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public String getExtraChargeDesc() {
		return extraChargeDesc;
	}

	public void setExtraChargeDesc(String extraChargeDesc) {
		this.extraChargeDesc = extraChargeDesc;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getRoomChargeBalance() {
		return roomChargeBalance;
	}

	public void setRoomChargeBalance(double roomChargeBalance) {
		this.roomChargeBalance = roomChargeBalance;
	}
	
}
