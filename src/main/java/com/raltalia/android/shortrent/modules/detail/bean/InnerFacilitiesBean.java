/*
 * Serializable group of facilities: a group name and the list of FacilitiesBean in it. The getter
 * returns the stored list itself, so changes made through it change this bean.
 */
package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * field change breaks earlier serialized forms.
 */
public class InnerFacilitiesBean implements Serializable {
	private String groupname;
	private ArrayList<FacilitiesBean> items;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public ArrayList<FacilitiesBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<FacilitiesBean> items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "InnerFacilitiesBean{" +
				"groupname='" + groupname + '\'' +
				", items=" + items +
				'}';
	}
}
