package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * A room that still has to be upgraded: its picture and title.
 */
public class NeedUpgradeyRoomBean implements Serializable {
	private String imageUrl;
	private String title;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}
}
