/*
 * Carries one attraction ticket offer as a plain serializable value: an id, a name, three price
 * figures and a maximum selectable count, each with a getter and setter and no validation.
 */
package com.raltalia.android.shortrent.api.order;

import java.io.Serializable;

public class ScenicspotItem implements Serializable{
    /**
     * Kept fixed so previously serialized instances still load; changing it makes them fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1565452331888617120L;

	private long id;
	 /** 景点名字 */
	private String name;
	 /** 商家给的特价 */
	private long specialprice;
	 /** 折后价格 */
	private long discountprice;
	 /** 门票原价 */
	private long originalprice;
	/** 最大可选数量 */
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
	public long getSpecialprice() {
		return specialprice;
	}
	public void setSpecialprice(long specialprice) {
		this.specialprice = specialprice;
	}
	public long getDiscountprice() {
		return discountprice;
	}
	public void setDiscountprice(long discountprice) {
		this.discountprice = discountprice;
	}
	public long getOriginalprice() {
		return originalprice;
	}
	public void setOriginalprice(long originalprice) {
		this.originalprice = originalprice;
	}
	/**
	 * The accessor is named MaxNum but the field is maxnum, which is the key Gson would match in
	 * JSON.
	 */
	public int getMaxNum() {
		return maxnum;
	}
	public void setMaxNum(int maxnum) {
		this.maxnum = maxnum;
	}
	
	
}
