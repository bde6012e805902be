/*
 * Int constants for deposit payment states, numbered 0 to 10 with the same names and values as
 * EnumPaymentStatus, so a code can be read against either. The values run consecutively, so they
 * are not bit flags.
 */
package com.syvero.hotel.business.order.model;

public class DepositPaymentStatus
{
	static final long serialVersionUID = -604103567140594069L;
	/// 没有押金节点
	public static final int None = 0;
	/// 等待支付
	public static final int WaitPay = 1;
	/// 支付中
	public static final int PayOngoning = 2;
	/// 支付成功
	public static final int PaySuccess = 3;
	/// 支付失败
	public static final int PayFailure = 4;
	/// 待退款
	public static final int WaitRefund = 5;
	/// 退款成功
	public static final int RefundSuccess = 6;
	/// 退款取消
	public static final int CancelRefund = 7;
	/// 部分支付
	public static final int Uncompleted = 8;
	/// 申请退款
	public static final int ApplyRefund = 9;
	/// 取消支付
	public static final int CancelPay = 10;
}
