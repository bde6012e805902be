/*
 * Serializable wrapper around one ArrayList of CouponInfo. The getter returns the stored list
 * itself, and it is null until setChannellist is called.
 */
package com.raltalia.android.shortrent.beans.user;

import com.raltalia.android.shortrent.beans.CouponInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDetailGetCouponInfo implements Serializable {

	private ArrayList<CouponInfo> channellist;

	public ArrayList<CouponInfo> getChannellist() {
		return channellist;
	}

	public void setChannellist(ArrayList<CouponInfo> channellist) {
		this.channellist = channellist;
	}


}
