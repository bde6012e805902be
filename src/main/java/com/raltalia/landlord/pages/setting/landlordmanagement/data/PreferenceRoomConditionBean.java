/*
 * Describes one room condition as display strings, an integer state and an array of condition
 * beans of the same type the landlord condition uses; accessors store and return values as given.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and the nested
 * condition beans must also be serializable for this bean to serialize.
 */
public class PreferenceRoomConditionBean implements Serializable {

	private String imageUrl;

	private String title;
	
	private String chosenIcon;
	
	private int state;
	
	private String conditionExplain;
	
	private PreferenceConditionBean[] conditionList;
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChosenIcon() {
		return chosenIcon;
	}

	public void setChosenIcon(String chosenIcon) {
		this.chosenIcon = chosenIcon;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}


	public String getConditionExplain() {
		return conditionExplain;
	}

	public void setConditionExplain(String conditionExplain) {
		this.conditionExplain = conditionExplain;
	}

	public PreferenceConditionBean[] getConditionList() {
		return conditionList;
	}

	public void setConditionList(PreferenceConditionBean[] conditionList) {
		this.conditionList = conditionList;
	}

}
