/*
 * Order statuses, each carrying an integer code and a display label; getValue and getName expose
 * them, and valueOf(int) maps a code back to its status.
 */
package com.syvero.hotel.model;

public enum EnumOrderStatus {
	None(0, ""),
	WaitPay(1, "待支付"),
	WaitConfirm(2, "待确认 "),
	WaitCheckIn(3, "待入住"),
	CheckIn(4, "已入住"),
	Cancelled(5, "已取消"),
	CheckOut(6, "已离店"),
	PartialPay(7, "部分支付"),
	PayOnGoing(8, "支付中"),
	WaitRefund(9, "待退款"),
	Closed(10, "已完成"),
	PaySuccess(11, "支付成功"),
	ConfirmOnGoing(12, "确认中"),
	NoShow(13, "未入住"),
	ConfirmFailure(14, "管理公司拒绝"),
	WaitPayDeposit(15, "等待支付担保金");
	
	private String name;
	private int value;
	
	EnumOrderStatus(int value, String name){
		setValue(value);
		setName(name);
	}

	public int getValue() {
		return value;
	}

	private void setValue(int value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Linear scan over all constants; an unmatched code such as 99 yields None rather than null,
	 * so callers need no null check.
	 */
	public static EnumOrderStatus valueOf(int value){
		for (EnumOrderStatus status : EnumOrderStatus.values()) {
			if (status.getValue() == value)
				return status;
		}
		return None;
	}
}
