/*
 * Serializable page of story cards with the total count reported alongside the list.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

public class DiscoveryStoryContent implements Serializable {

	static final long serialVersionUID = 5017302727139367693L;

	public int totalCount;
	public List<DiscoveryCardInfo> cards;
}
