/*
 * Serializable holder for six integer ratings, an overall score plus five aspect values, each with
 * a plain getter and setter; toString lists all six by name.
 */
package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

public class Rating implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All six are primitive ints, so an unset value reads as 0 and can't be told apart from a real
	 * zero rating.
	 */
	private int score;
	private int sanitation;
	private int location;
	private int security;
	private int description;
	private int performance;
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getSanitation() {
		return sanitation;
	}
	public void setSanitation(int sanitation) {
		this.sanitation = sanitation;
	}
	public int getLocation() {
		return location;
	}
	public void setLocation(int location) {
		this.location = location;
	}
	public int getSecurity() {
		return security;
	}
	public void setSecurity(int security) {
		this.security = security;
	}
	public int getDescription() {
		return description;
	}
	public void setDescription(int description) {
		this.description = description;
	}
	public int getPerformance() {
		return performance;
	}
	public void setPerformance(int performance) {
		this.performance = performance;
	}
	@Override
	public String toString() {
		return "Rating [score=" + score + ", sanitation=" + sanitation
				+ ", location=" + location + ", security=" + security
				+ ", description=" + description + ", performance="
				+ performance + "]";
	}
	
}
