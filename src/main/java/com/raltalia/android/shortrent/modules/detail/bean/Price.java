/*
 * Price figures with plain getters and setters. Amounts are held as long, rebates as double.
 * recentPrice nests a list of Price objects, so one instance can carry others of the same type. No
 * field is derived from another here: each value is exactly what a caller last set, or the Java
 * default (0, false, null) if never set.
 */
package com.raltalia.android.shortrent.modules.detail.bean;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.util.ArrayList;

/**
 * 日期价格表
 */
public class Price extends BaseInfo {

    private static final long serialVersionUID = -2587420946381648191L;

	/**
	 * The long amounts default to 0 when never set, so 0 cannot be told apart from "not provided".
	 */
	private long 	 		dayPrice;				//日租金 
	
    private long 	 		weekPrice;				//周折扣价
    
    private long 	 		monthPrice;				//月折扣价
    
    private long 	 		promotionPrice;			//客栈的最新的优惠价
    
    private long    		price;					//某日租金
    
    /**
     * Self-referencing list; null until setRecentPrice is called. The getter hands out the stored
     * list itself, not a copy.
     */
    private ArrayList<Price> recentPrice;			//日历上的时间
    
    private String 	 		date;					//日历上的每一天
    
    private int  	 		type;					//日历上的定义类型
    
    private boolean 		isRent;					//日历上是否可以预定

    private int 	        stock;                  //库存数量
    
    /**
     * The rebate ratios are stored independently of weekPrice and monthPrice; setting one never
     * updates the other.
     */
    private double		    weekPriceRebate;        //周折扣优惠比例
    
    private double 		    monthPriceRebate;       //月折扣优惠比例
    
    private long			originalPrice;          //原价
    
    public long getDayPrice() {
		return dayPrice;
	}

	public void setDayPrice(long dayPrice) {
		this.dayPrice = dayPrice;
	}

	public long getWeekPrice() {
		return weekPrice;
	}

	public void setWeekPrice(long weekPrice) {
		this.weekPrice = weekPrice;
	}

	public long getMonthPrice() {
		return monthPrice;
	}

	public void setMonthPrice(long monthPrice) {
		this.monthPrice = monthPrice;
	}

	public long getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(long promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public  ArrayList<Price> getRecentPrice() {
		return recentPrice;
	}

	public void setRecentPrice( ArrayList<Price> recentPrice) {
		this.recentPrice = recentPrice;
	}


	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * By JavaBeans naming this isRent()/setRent() pair exposes a property called "rent", while the
	 * field itself is named isRent.
	 */
	public boolean isRent() {
		return isRent;
	}

	public void setRent(boolean isRent) {
		this.isRent = isRent;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public double getWeekPriceRebate() {
		return weekPriceRebate;
	}

	public void setWeekPriceRebate(double weekPriceRebate) {
		this.weekPriceRebate = weekPriceRebate;
	}

	public double getMonthPriceRebate() {
		return monthPriceRebate;
	}

	public void setMonthPriceRebate(double monthPriceRebate) {
		this.monthPriceRebate = monthPriceRebate;
	}

	public long getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(long originalPrice) {
		this.originalPrice = originalPrice;
	}


}
