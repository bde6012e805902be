/*
 * Integer codes 1 to 22 for user-center menu entries, plus getDefaultItemIcon, which picks a
 * bundled drawable for an entry from its type code.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.R;

public class EnumUserCenterConfigType {
	static final long serialVersionUID = 9192682517341087266L;
	public static final int BookingAssistant = 1;
	public static final int MyBooking = 2;
	public static final int HouseKeeper = 3;
	public static final int ServiceCall = 4;
	public static final int ServiceOnline = 5;
	public static final int Feedback = 6;
	public static final int ZMXY = 7;
	public static final int KA = 8;
	public static final int CebCard = 9;
	public static final int InviteFriends = 10;
	public static final int RentHouse = 11;
	public static final int SyveroMall = 12;
	public static final int DiamondSale = 13;
	public static final int RedPacket = 14;
	public static final int Integration = 15;
	public static final int PrePayCard = 16;
	public static final int TicketCard = 17;
	public static final int CommonContact = 18;
	public static final int Balance = 19;
	public static final int Task = 20;
	public static final int Gift = 21;
	public static final int AD = 22;

	/**
	 * Reads item.type, so item must be non-null. ServiceOnline and ServiceCall share one icon, and
	 * codes with no case of their own, such as MyBooking (2) or AD (22), get the
	 * profile_tasklist_other fallback.
	 */
	public static int getDefaultItemIcon(UserCenterItem item) {
		switch (item.type) {
		case BookingAssistant:
			return R.drawable.profile_bookingassistant;
		case HouseKeeper:
			return R.drawable.profile_housekeeper;
		case ServiceOnline:
		case ServiceCall:
			return R.drawable.service_online;
		case RentHouse:
			return R.drawable.icon_rent_servise;
		case RedPacket:
			return R.drawable.icon_new_red_packet;
		case Integration:
			return R.drawable.icon_pipeline;
		case InviteFriends:
			return R.drawable.icon_invite;
		case CommonContact:
			return R.drawable.case_profile_frequent_rider;
		case TicketCard:
			return R.drawable.profile_ticket;
		case PrePayCard:
			return R.drawable.profile_prepaicard;
		case Balance:
			return R.drawable.card_iconyue;
		default:
			return R.drawable.profile_tasklist_other;
		}
	}
}
