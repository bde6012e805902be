/*
 * Order note bit flags: 1, 2 and 4 are distinct bits, so several notes can share one int.
 */
package com.syvero.hotel.business.order.model;

public class EnumSpecialOrderNote
{
	static final long serialVersionUID = -3373095935831955375L;
	public static final int None = 0;
	/// 全款预付
	public static final int FullPrepay = 1;
	/// 包含预付卡
	public static final int ContainPrePayCard = 2;
	/// 没有电表
	public static final int WithOutElectricMeter = 4;
}
