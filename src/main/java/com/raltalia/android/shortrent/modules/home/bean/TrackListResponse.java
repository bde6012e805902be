/*
 * Holds a list of RoomSimpleInfo tracks with a separate total count, which this class never checks
 * against tracks.length; tracks stays null until set.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class TrackListResponse extends BaseInfo implements Serializable {

	private int total;
	private RoomSimpleInfo[] tracks;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public RoomSimpleInfo[] getTracks() {
		return tracks;
	}

	public void setTracks(RoomSimpleInfo[] tracks) {
		this.tracks = tracks;
	}
}
