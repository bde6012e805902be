/*
 * Holds one scenic-spot ticket line for an order: its identity, name, three candidate unit prices,
 * the special-price flag, booking count, total and use date. getPrice chooses the unit price from
 * the candidates on the first read when none was set, and stores it so later reads return the
 * stored value. setPrice overrides that choice, and setting 0 lets getPrice choose again.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class PreScenicSpotItem implements Serializable {

	private long id;
	private String name;
	private long specialPrice;
	private long discountPrice;
	private long originalPrice;
	private long price = 0;
	private long totalPrice;
	private int bookNum;
	private boolean isSpecialPrice;
	private String useDate;
	
	public void setPrice(long price) {
		this.price = price;
	}
	
	public long getPrice() {
		// Zero means no price has been chosen yet. With isSpecialPrice true, specialPrice -1 and
		// discountPrice 80, the result is 80 and stays stored. A candidate left at its default 0
		// passes the >= 0 test and is chosen. If every candidate is negative, price stays 0.
		if(price == 0){
			if(isSpecialPrice){
				if(specialPrice >= 0){
					price = specialPrice;
				} else if(discountPrice >= 0){
					price = discountPrice;
				} else if(originalPrice >= 0){
					price = originalPrice;
				}
			} else {
				if(discountPrice >= 0){
					price = discountPrice;
				} else if(originalPrice >= 0){
					price = originalPrice;
				}
			}
		}
		return price;
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getSpecialPrice() {
		return specialPrice;
	}
	public void setSpecialPrice(long specialPrice) {
		this.specialPrice = specialPrice;
	}
	public long getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(long discountPrice) {
		this.discountPrice = discountPrice;
	}
	public long getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(long originalPrice) {
		this.originalPrice = originalPrice;
	}
	
	public boolean isSpecialPrice() {
		return isSpecialPrice;
	}
	public void setSpecial(boolean isSpecialPrice) {
		this.isSpecialPrice = isSpecialPrice;
	}
	public String getUseData() {
		return useDate;
	}

	public void setUseData(String useData) {
		this.useDate = useData;
	}

	public long getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(long totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getBookNum() {
		return bookNum;
	}
	public void setBookNum(int bookNum) {
		this.bookNum = bookNum;
	}
}
