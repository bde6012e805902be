/*
 * Authentication mode codes; each non-zero value is a distinct bit, so several modes can be OR-ed
 * into one int.
 */
package com.syvero.hotel.business.order.model;

public final class EnumAuthenticationMode
{
	static final long serialVersionUID = 5292607678509499287L;
	/// 无要求
	public static final int None = 0;
	/// 身份证
	public static final int IdentityCard = 1;
	/// 手机
	public static final int MobilePhone = 2;
	/// 邮箱
	public static final int Email = 4;
}
