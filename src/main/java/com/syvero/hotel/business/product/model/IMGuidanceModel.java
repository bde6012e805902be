/*
 * Serializable record that ties a unit id to a check date. Its enable flag stays false until
 * setEnable is called, and the constructor requires the date and the id up front.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.Date;

public class IMGuidanceModel implements Serializable {
	
	static final long serialVersionUID = 472828899283931253L;
	private boolean enable;
	private Date checkDate;
	private long unitId;
	
	public IMGuidanceModel(Date checkDate, long unitId) {
		super();
		this.checkDate = checkDate;
		this.unitId = unitId;
	}
	
	
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public Date getCheckDate() {
		return checkDate;
	}
	public long getUnitId() {
		return unitId;
	}
	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	
}
