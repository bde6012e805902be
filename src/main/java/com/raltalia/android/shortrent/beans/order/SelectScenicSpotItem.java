/*
 * Records the user's choice of one scenic spot: its id, whether the special price applies, the use
 * date and how many to book, with plain getters and setters and no derived values.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class SelectScenicSpotItem implements Serializable{

	private long id;
	private boolean isSpecialPrice;
	private String useDate;
	private int bookNum;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public boolean isSpecialPrice() {
		return isSpecialPrice;
	}
	public void setSpecialPrice(boolean isSpecialPrice) {
		this.isSpecialPrice = isSpecialPrice;
	}
	public String getUseDate() {
		return useDate;
	}
	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}
	public int getBookNum() {
		return bookNum;
	}
	public void setBookNum(int bookNum) {
		this.bookNum = bookNum;
	}
}
