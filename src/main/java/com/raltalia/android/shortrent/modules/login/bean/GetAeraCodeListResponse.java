/*
 * Serializable holder for two lists of AreaCodeBean, a full list and a hot list, whose accessors
 * store and return the list references themselves without copying.
 */
package com.raltalia.android.shortrent.modules.login.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAeraCodeListResponse implements Serializable {
	private ArrayList<AreaCodeBean> listAreaCode;
	private ArrayList<AreaCodeBean> listHotCode;

	public ArrayList<AreaCodeBean> getListAreaCode() {
		return listAreaCode;
	}

	public void setListAreaCode(ArrayList<AreaCodeBean> listAreaCode) {
		this.listAreaCode = listAreaCode;
	}

	 
	public ArrayList<AreaCodeBean> getListHotCode() {
		return listHotCode;
	}

	public void setListHotCode(ArrayList<AreaCodeBean> listHotCode) {
		this.listHotCode = listHotCode;
	}

	 
}
