/*
 * Int codes 0 to 8 for the deposit lifecycle: awaiting payment or refund, a fine request and its
 * outcome, and arbitration. Unlike DepositPaymentStatus, 2 means awaiting refund.
 */
package com.syvero.hotel.business.order.model;

public class EnumDepositStatus
{
	static final long serialVersionUID = -104914384020008055L;
	public static final int None = 0;
	/// 等待支付
	public static final int WaitPay = 1;
	/// 待退款
	public static final int WaitRefund = 2;
	/// 申请罚款
	public static final int ApplyFine = 3;
	/// 同意罚款
	public static final int AgreeFine = 4;
	/// 拒绝罚款
	public static final int RefuseFine = 5;
	/// 暂缓罚款
	public static final int NoFine = 6;
	/// 申请仲裁
	public static final int Judgment = 7;
	/// 结束仲裁
	public static final int JudgmentFinish = 8;
}
