/*
 * Bit flags for virtual payment methods, each a distinct power of two, so several can be combined
 * with OR into one int mask.
 */
package com.syvero.hotel.model;

public class EnumVirtualPaymentType {
	public static final int None = 0;
	public static final int Integration = 1;
	public static final int GiftCard = 2;
	public static final int SurplusPay = 4;
	public static final int PrepayCard = 8;
	public static final int RedPackage =16;
	public static final int Diamond=32;
	public static final int Member=64;
	static final long serialVersionUID = -8222998576567452187L;

	/**
	 * Each shouldBan helper tests one bit, and a cleared bit means banned: mask 5
	 * (Integration|SurplusPay) bans gift card and prepay card but not integration or surplus pay,
	 * and mask 0 bans all four.
	 */
	public static boolean shouldBanGiftCard(int type) {
		return (type & GiftCard) != GiftCard;
	}

	public static boolean shouldBanIntegration(int type) {
		return (type & Integration) != Integration;
	}

	public static boolean shouldBanPrepayCard(int type) {
		return (type & PrepayCard) != PrepayCard;
	}

	public static boolean shouldBanSurplusPay(int type) {
		return (type & SurplusPay) != SurplusPay;
	}
}
