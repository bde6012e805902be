/*
 * Builds distance filter options, each pairing a number with a display label chosen in the
 * constructor.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomDistanceRange implements Serializable{
	/**
	 * Built on the first getAllDistanceRange call and then shared, so a caller that edits the
	 * returned list changes what later callers get.
	 */
	private static ArrayList<RoomDistanceRange> allRange = null;
	
	/**
	 * 获取所有类型
	 */
	public static List<RoomDistanceRange> getAllDistanceRange() {
		if (allRange == null) {
			allRange = new ArrayList<RoomDistanceRange>();
			allRange.add(new RoomDistanceRange(1000));
			allRange.add(new RoomDistanceRange(3000));
			allRange.add(new RoomDistanceRange(5000));
			allRange.add(new RoomDistanceRange(10000));
		}
		
		return allRange;
	}
	
	public static RoomDistanceRange getDefaultDistanceRange(){
		return new RoomDistanceRange(5000);
	}

	private String distanceName;
	private int distance;
	
	public RoomDistanceRange(int distance) {
		super();
		this.distance = distance;
		// Only 1000, 3000, 5000, 10000 and 100000 get a label, and any other value leaves
		// distanceName null. setDistance later changes only the number, not the label.
		if (distance == 1000) {
			this.distanceName = "1公里";
		}else if (distance == 3000) {
			this.distanceName = "3公里";
		}else if (distance == 5000) {
			this.distanceName = "5公里";
		}else if (distance == 10000) {
			this.distanceName = "10公里";
		}else if (distance == 100000) {
			this.distanceName = "距离不限";
		}

	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getDistanceName() {
		return distanceName;
	}

}
