/*
 * Serializable discovery card whose getType returns cardType. getTip derives a display tip from
 * the card and story types, and two members are tagged with CardField keys.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

import unnamed.CardField;

public class DiscoveryCardInfo implements IHomeCard, Serializable {
	static final long serialVersionUID = -7176677955177017271L;
	public int cardType;
	public int storyType;
	public String navigateUrl;
	@CardField(value = "text")
	public String introduction;
	public String pictureUrl;
	public String customerName;
	public String customerAvatarUrl;
	public String title;
	public List<String> tags;

	@Override
	public int getType() {
		return cardType;
	}

	/**
	 * A story card gets the name of its matching story type. A story card with any other
	 * storyType, a theme card, or a card of any other type gets an empty string.
	 */
	@CardField(value = "tip")
	public String getTip() {
		if (cardType == EnumDiscoveryCardType.Story.value) {
			if (storyType == EnumStoryType.LandlordStory.value) {
				return EnumStoryType.LandlordStory.name;
			} else if (storyType == EnumStoryType.GuestExperience.value) {
				return EnumStoryType.GuestExperience.name;
			}
		} else if (cardType == EnumDiscoveryCardType.Theme.value) {
			return "";
		}

		return "";
	}
}
