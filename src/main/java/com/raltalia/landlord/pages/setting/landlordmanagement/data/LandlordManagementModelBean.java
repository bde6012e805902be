/*
 * Holds a serializable model made of text fields and two item lists, filled and read only through
 * plain setters and getters with no checks. The total score and the date are kept as strings, so
 * any number or date formatting is done by whoever fills the bean.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape.
 */
public class LandlordManagementModelBean implements Serializable {
	
	/**
	 * Package-private, as is privilegeList below, so classes in this package can reach both lists
	 * directly; serializing the bean also needs the list element types to be serializable.
	 */
	ArrayList<RadarItemBean> radarDataList;
	private String date;
	private String totalScore;
	private String privilegeTip;
	private String privilegeDesc;
	private String dateDesc;
	private String levelDesc;
	
	public String getLevelDesc() {
		return levelDesc;
	}
	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}
	public String getDateDesc() {
		return dateDesc;
	}
	public void setDateDesc(String dateDesc) {
		this.dateDesc = dateDesc;
	}
	ArrayList<PrivilegeItemBean> privilegeList;
	
	public ArrayList<RadarItemBean> getRadarDataList() {
		return radarDataList;
	}
	public void setRadarDataList(ArrayList<RadarItemBean> radarDataList) {
		this.radarDataList = radarDataList;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
	public String getPrivilegeTip() {
		return privilegeTip;
	}
	public void setPrivilegeTip(String privilegeTip) {
		this.privilegeTip = privilegeTip;
	}
	public String getPrivilegeDesc() {
		return privilegeDesc;
	}
	public void setPrivilegeDesc(String privilegeDesc) {
		this.privilegeDesc = privilegeDesc;
	}
	public ArrayList<PrivilegeItemBean> getPrivilegeList() {
		return privilegeList;
	}
	public void setPrivilegeList(ArrayList<PrivilegeItemBean> privilegeList) {
		this.privilegeList = privilegeList;
	}

}
