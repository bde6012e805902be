/*
 * Serializable label k paired with flag v; Facility.getMapList picks an icon from v.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class InfoItem implements Serializable{

	static final long serialVersionUID = -1533379549392308991L;

	public String k;
	
	
	public boolean v;
}
