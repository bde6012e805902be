/*
 * Int codes for how many guests must be authenticated: none, everyone, or one representative.
 */
package com.syvero.hotel.business.order.model;

public final class EnumAuthenticationStrength
{
	static final long serialVersionUID = -1781446803134395434L;
	public static final int None = 0;
	/// 所有人验证
	public static final int AuthenticateEveryone = 1;
	/// 指定一人验证
	public static final int AuthenticateOneRepresentative = 2;
}
