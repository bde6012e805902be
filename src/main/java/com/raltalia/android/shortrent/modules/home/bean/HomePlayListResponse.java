/*
 * Serializable response holding an array of PlayOuterItem, each of which wraps its own array of
 * PlayBean.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class HomePlayListResponse extends BaseInfo implements Serializable{
	
	private PlayOuterItem[] listPlay;

	public PlayOuterItem[] getListPlay() {
		return listPlay;
	}

	public void setListPlay(PlayOuterItem[] listPlay) {
		this.listPlay = listPlay;
	}

	/**
	 * This is a non-static inner class, so an instance can only be created with an enclosing
	 * HomePlayListResponse.
	 */
	public class PlayOuterItem implements Serializable {
		PlayBean[] listPlayItem;

		public PlayBean[] getListPlayItem() {
			return listPlayItem;
		}

		public void setListPlayItem(PlayBean[] listPlayItem) {
			this.listPlayItem = listPlayItem;
		}
	}
}
