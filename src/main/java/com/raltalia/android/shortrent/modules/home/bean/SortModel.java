/*
 * Carries a section's position and name. The nested SortType enum lists nine section kinds;
 * Enum.valueOf matches only their exact spelling, and ordinals follow declaration order, so
 * inserting a constant shifts the ordinals of later ones.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class SortModel extends BaseInfo implements Serializable{
	private int sortPos;
	private String sortName;
	
	public enum SortType {
		listGuessLike,	// 猜你喜欢
		listRoom,      // 推荐短租
		listPlay,      // 城市玩乐
		listOperate,   // 活动页
		listExperience,   // 一元体验页
		listIndubitable, // 必定成交
		listBanner, //橱窗公告
		listLandlordStoryModel,//房东故事
		listBookOrder//房源预约
	}
	
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public int getSortPos() {
		return sortPos;
	}
	public void setSortPos(int sortPos) {
		this.sortPos = sortPos;
	}

	
}
