package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;

/**
 * A page of the guess-you-like rooms.
 */
public class GuessLikeListResponse {
	private RoomSimpleInfo[] guess;

	public RoomSimpleInfo[] getGuess() {
		return guess;
	}
}
