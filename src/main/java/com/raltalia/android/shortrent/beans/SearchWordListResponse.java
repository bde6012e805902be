/*
 * Groups search words into three arrays, hotmark, district and subway, each with its own getter
 * and setter that pass the array through by reference.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class SearchWordListResponse implements Serializable{
	
	private static final long serialVersionUID = -5400011910470094334L;
	/**
	 * All three groups use DistrictInfo, so hot mark and subway entries carry the same fields as
	 * district entries.
	 */
	private DistrictInfo[] hotmark;
	private DistrictInfo[] district;
	private DistrictInfo[] subway;
	
	public DistrictInfo[] getHotmark() {
		return hotmark;
	}
	public void setHotmark(DistrictInfo[] hotmark) {
		this.hotmark = hotmark;
	}
	public DistrictInfo[] getDistrict() {
		return district;
	}
	public void setDistrict(DistrictInfo[] district) {
		this.district = district;
	}
	public DistrictInfo[] getSubway() {
		return subway;
	}
	public void setSubway(DistrictInfo[] subway) {
		this.subway = subway;
	}
	
}
