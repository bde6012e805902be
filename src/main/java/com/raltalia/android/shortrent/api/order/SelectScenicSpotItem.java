/*
 * Records one attraction ticket selection: its id, whether the special price applies, the date of
 * use as text and the ticket count, through plain accessors.
 */
package com.raltalia.android.shortrent.api.order;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure and any change to
 * the class makes earlier serialized instances unreadable.
 */
public class SelectScenicSpotItem implements Serializable{
	/** 景点ID */
	private long id;
	/** 是否特价 */
	private boolean isSpecialPrice;
	/** 门票使用日期 */
	private String useDate;
	/** 选择门票数量 */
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
