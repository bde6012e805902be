/*
 * Serializable payload of unit briefs with a total count and a separate list of recommended units.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class MyUnitPathContent implements Serializable{
	
	static final long serialVersionUID = -917311179708965275L;
	public int totalCount;
	public List<unitBrief> units;
	public List<unitBrief> recommendedUnits;
	
}
