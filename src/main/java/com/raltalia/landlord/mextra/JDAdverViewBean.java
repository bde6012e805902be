/*
 * Serializable holder for one notice: the text shown in the row, a link, and an integer type that
 * JDViewAdapter switches on to choose where a click goes.
 */
package com.raltalia.landlord.mextra;

import java.io.Serializable;

public class JDAdverViewBean implements Serializable{
	private String tipsDesc;	//描述文案
	private String tipsUrl;		//跳转链接
	private int tipsType;		//跳转类型

	public String getTipsDesc() {
		return tipsDesc;
	}

	public void setTipsDesc(String tipsDesc) {
		this.tipsDesc = tipsDesc;
	}

	public int getTipsType() {
		return tipsType;
	}

	public void setTipsType(int tipsType) {
		this.tipsType = tipsType;
	}

	public String getTipsUrl() {
		return tipsUrl;
	}

	public void setTipsUrl(String tipsUrl) {
		this.tipsUrl = tipsUrl;
	}
}
