/*
 * Holds a serializable snapshot of a three-level location choice. It keeps a city id, a selected
 * position and a position for each of the three levels, a name for the first level, and ids for
 * the second and third. Values pass through plain getters and setters with no checks.
 */
package com.raltalia.android.shortrent.mextra;

import java.io.Serializable;

/**
 * Uses default Java serialization, so all ten fields are written.
 */
public class LocationResetData implements Serializable {
	/**
	 * Unset fields keep Java defaults: null for the strings and 0 for the positions. A stored 0
	 * therefore looks the same as a position that was never set.
	 */
	private String cityId;
	private int firstSelectPostion;
	private int secondSelectPostion;
	private int thridSelectPostion;
	private int firstPostion;
	private int secondPostion;
	private int thridPostion;
	private String firstName;
	private String secondId;
	private String thridId;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public int getFirstSelectPostion() {
		return firstSelectPostion;
	}

	public void setFirstSelectPostion(int firstSelectPostion) {
		this.firstSelectPostion = firstSelectPostion;
	}

	public int getSecondSelectPostion() {
		return secondSelectPostion;
	}

	public void setSecondSelectPostion(int secondSelectPostion) {
		this.secondSelectPostion = secondSelectPostion;
	}

	public int getThridSelectPostion() {
		return thridSelectPostion;
	}

	public void setThridSelectPostion(int thridSelectPostion) {
		this.thridSelectPostion = thridSelectPostion;
	}

	public int getFirstPostion() {
		return firstPostion;
	}

	public void setFirstPostion(int firstPostion) {
		this.firstPostion = firstPostion;
	}

	public int getSecondPostion() {
		return secondPostion;
	}

	public void setSecondPostion(int secondPostion) {
		this.secondPostion = secondPostion;
	}

	public int getThridPostion() {
		return thridPostion;
	}

	public void setThridPostion(int thridPostion) {
		this.thridPostion = thridPostion;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSecondId() {
		return secondId;
	}

	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}

	public String getThridId() {
		return thridId;
	}

	public void setThridId(String thridId) {
		this.thridId = thridId;
	}

}
