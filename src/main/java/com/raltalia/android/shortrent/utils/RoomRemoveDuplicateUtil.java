/*
 * Removes duplicate rooms from two kinds of room lists while keeping the order of first
 * appearance; a null input yields a new empty list rather than null.
 */
package com.raltalia.android.shortrent.utils;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 去掉重复的房间
 */
public class RoomRemoveDuplicateUtil {
	public static ArrayList<RoomSimpleInfo> getRoomList(ArrayList<RoomSimpleInfo> roomlist){
		ArrayList<RoomSimpleInfo> list = new ArrayList<>();
		if (roomlist!=null) {
			// Duplicates are decided by the room class's equals and hashCode, and the
			// LinkedHashSet keeps the first of each, so [A, B, A, C] becomes [A, B, C].
			Set<RoomSimpleInfo> set = new LinkedHashSet<>();
			set.addAll(roomlist);
			list.addAll(set);
		}
		return list;
	}
	/**
	 * Same procedure for LanOtherRoomInfo lists.
	 */
	public static ArrayList<LanOtherRoomInfo> getRoomListA(ArrayList<LanOtherRoomInfo> roomlist){
		ArrayList<LanOtherRoomInfo> list = new ArrayList<>();
		if (roomlist!=null) {
			Set<LanOtherRoomInfo> set = new LinkedHashSet<>();
			set.addAll(roomlist);
			list.addAll(set);
		}
		return list;
	}
}
