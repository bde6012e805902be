/*
 * Wraps an array of PlayMapSpotInfo spots; playSpots stays null until set, and the getter returns
 * the stored array itself.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class PlayMapRoomsResponse extends BaseInfo implements Serializable {
	
	private static final long serialVersionUID = 124022963468924042L;
	private PlayMapSpotInfo[] playSpots;

	public PlayMapSpotInfo[] getPlaySpots() {
		return playSpots;
	}

	public void setPlaySpots(PlayMapSpotInfo[] playSpots) {
		this.playSpots = playSpots;
	}

}
