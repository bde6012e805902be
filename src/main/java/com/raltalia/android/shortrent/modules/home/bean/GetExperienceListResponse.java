/*
 * Serializable holder for a list of ExperienceModel.ExperienceBean entries, read and replaced
 * whole through its getter and setter. Unlike the other responses, it does not extend BaseInfo.
 */
package com.raltalia.android.shortrent.modules.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetExperienceListResponse implements Serializable{
	
	private ArrayList<ExperienceModel.ExperienceBean> listExperience;

	public ArrayList<ExperienceModel.ExperienceBean> getListExperience() {
		return listExperience;
	}

	public void setListExperience(ArrayList<ExperienceModel.ExperienceBean> listExperience) {
		this.listExperience = listExperience;
	}
}
