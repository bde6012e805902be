/*
 * Serializable response describing a play detail. It has one PlayHomePage with a title, city,
 * descriptions, and cover and color-lump image URLs. It also has an ArrayList of PlayInnerPage
 * entries, each with an id, page number, view spot name, description, business hours and cover
 * URL. Both nested types are non-static inner classes, so they can only be instantiated through an
 * enclosing PlayDetailResponse.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayDetailResponse extends BaseInfo implements Serializable{
	
	private PlayHomePage playHomePage;
	
	/**
	 * The list is returned as stored, so changes made through getListInnerpage affect this
	 * response directly.
	 */
	private ArrayList<PlayInnerPage> listInnerpage;

	public PlayHomePage getPlayHomePage() {
		return playHomePage;
	}

	public void setPlayHomePage(PlayHomePage playHomePage) {
		this.playHomePage = playHomePage;
	}
	
	public ArrayList<PlayInnerPage> getListInnerpage() {
		return listInnerpage;
	}

	public void setListInnerpage(ArrayList<PlayInnerPage> listInnerpage) {
		this.listInnerpage = listInnerpage;
	}
	
	public class PlayHomePage extends BaseInfo implements Serializable{
		
		private String title;
		
		private String cityName;
		
		private String describes;
		
		/**
		 * descMore sits beside describes as a second text field; nothing here combines them.
		 */
		private String descMore;
		
		private String coverUrl;
		
		private String colorLumpUrl;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getDescribes() {
			return describes;
		}

		public void setDescribes(String describes) {
			this.describes = describes;
		}

		public String getDescMore() {
			return descMore;
		}

		public void setDescMore(String descMore) {
			this.descMore = descMore;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public void setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
		}

		public String getColorLumpUrl() {
			return colorLumpUrl;
		}

		public void setColorLumpUrl(String colorLumpUrl) {
			this.colorLumpUrl = colorLumpUrl;
		}
	}
	
	public class PlayInnerPage extends BaseInfo implements Serializable{
		
		private int id;
		
		/**
		 * pageno is stored as given; nothing here keeps it unique or in order within
		 * listInnerpage.
		 */
		private int pageno;
		
		private String viewSpotName;
		
		private String describes;
		
		private String businessHours;
		
		private String coverUrl;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getPageno() {
			return pageno;
		}

		public void setPageno(int pageno) {
			this.pageno = pageno;
		}

		public String getViewSpotName() {
			return viewSpotName;
		}

		public void setViewSpotName(String viewSpotName) {
			this.viewSpotName = viewSpotName;
		}

		public String getDescribes() {
			return describes;
		}

		public void setDescribes(String describes) {
			this.describes = describes;
		}

		public String getBusinessHours() {
			return businessHours;
		}

		public void setBusinessHours(String businessHours) {
			this.businessHours = businessHours;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public void setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
		}
		
	}
}
