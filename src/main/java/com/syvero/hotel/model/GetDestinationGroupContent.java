/*
 * Plain payload holding a count, a destination list, a list of parent groups and a version string.
 */
package com.syvero.hotel.model;

import java.util.List;

public class GetDestinationGroupContent {
	static final long serialVersionUID = -960291965478230096L;
	public int count;
	public List<Destination> destinations;
	public List<DestinationParent> list;
	public String version;

}
