/*
 * Holds one ticket line with its candidate prices and derives a single unit price from them lazily
 * in getPrice.
 */
package com.raltalia.android.shortrent.api.order;

import java.io.Serializable;

public class PreScenicSpotItem implements Serializable{
	private long id;
	private String name;
	private long discountPrice;
	private long originalPrice;
	private long specialPrice;
	private boolean isSpecialPrice;
	private String useDate;
	private long totalPrice;
	private int bookNum;
	private long price = 0;
	public void setPrice(long price) {
		this.price = price;
	}

	public long getPrice() {
		// 未设置价格时按特价、折扣价、原价的顺序取第一个非负值并缓存
		if(price == 0){
			if(isSpecialPrice){
				if(specialPrice >= 0){
					price = specialPrice;
				}
				else if(discountPrice >= 0){
					price = discountPrice;
				}
				else if(originalPrice >= 0){
					price = originalPrice;
				}
			}
			else{
				if(discountPrice >= 0){
					price = discountPrice;
				}
				else if(originalPrice >= 0){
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
	/**
	 * Sets isSpecialPrice, which only decides whether getPrice tries specialPrice first.
	 */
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
