/*
 * Serializable holder for six free-text description fields, each with a plain getter and setter.
 * toString prints five of them, labelling otherInfo as "otherintro" and leaving out useRule.
 */
package com.raltalia.android.shortrent.modules.detail.bean;

import java.io.Serializable;

public class DetailDesc implements Serializable{
	
	/**
	 * Fixed serial version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String  intro;
	
	private String  landmark;
	
	private String  traffic;
	
	private String  surroundings;
	
	private String  otherInfo;
	
	private String  useRule;

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLandmark() {
		return landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getSurroundings() {
		return surroundings;
	}

	public void setSurroundings(String surroundings) {
		this.surroundings = surroundings;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getUseRule() {
		return useRule;
	}

	public void setUseRule(String useRule) {
		this.useRule = useRule;
	}

	@Override
	public String toString() {
		return "DetailDesc [intro=" + intro + ", landmark=" + landmark
				+ ", traffic=" + traffic + ", surroundings=" + surroundings
				+ ", otherintro=" + otherInfo + "]";
	}
	
}
