package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * Scenic spot offer. The field names are all lower case, so the JSON keys are specialprice,
 * discountprice, originalprice and maxnum, whatever the accessor casing.
 */
public class ScenicspotItem implements Serializable{
	
	/**
	 * This is fixed so that serialized copies stay readable after compatible member changes.
	 */
	private static final long serialVersionUID = -1565452331888617120L;
	private long id;
	private String name;
	private long specialprice;
	private long discountprice;
	private long originalprice;
	private int maxnum;
	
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
	/**
	 * @return the specialprice
	 */
	public long getSpecialprice() {
		return specialprice;
	}
	/**
	 * @param specialprice the specialprice to set
	 */
	public void setSpecialprice(long specialprice) {
		this.specialprice = specialprice;
	}
	/**
	 * @return the discountprice
	 */
	public long getDiscountprice() {
		return discountprice;
	}
	/**
	 * @param discountprice the discountprice to set
	 */
	public void setDiscountprice(long discountprice) {
		this.discountprice = discountprice;
	}
	/**
	 * @return the originalprice
	 */
	public long getOriginalprice() {
		return originalprice;
	}
	/**
	 * @param originalprice the originalprice to set
	 */
	public void setOriginalprice(long originalprice) {
		this.originalprice = originalprice;
	}
	public int getMaxNum() {
		return maxnum;
	}
	public void setMaxNum(int maxnum){
		this.maxnum = maxnum;
	}
}
