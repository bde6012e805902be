/*
 * Serializable photo wall: a category name, brief units, a navigation banner and condition groups.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class PhotoWallModel implements Serializable {

	static final long serialVersionUID = 1232834549428317742L;
	public String categoryName;

	public List<unitBrief> units;
	public MobileNavigationModuleModel banner;
	public List<PhotoWallListItem.ConditionItem> conditions;
}
