/*
 * Serializable promotion record holding a type code with its text alias, an id, integer and
 * decimal amounts, and a list of further Promotion objects, each field reached through its getter
 * and setter. Because promotionUsedList holds the same type, a Promotion can contain others, and
 * toString prints that list through each element's own toString.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Promotion implements Serializable
{
	/**
	 * A fixed version id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private int type;
	private String typeAlias;
	private int promotionAmount;
	/**
	 * Null until set; the setter keeps the caller's list reference, and toString prints null when
	 * the list is unset.
	 */
	private ArrayList<Promotion> promotionUsedList;
	private int id;
	/**
	 * amount and usecondition are ints, while amountShow and useconditionShow are doubles; each
	 * field of a pair is set on its own, and nothing here converts one into the other.
	 */
	private int amount;
	private double amountShow;
	/**
	 * Spelled all in lower case, unlike useCondition in OrderDetailData, so the accessors are
	 * getUsecondition and setUsecondition.
	 */
	private int usecondition;
	private double useconditionShow;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTypeAlias() {
		return typeAlias;
	}
	public void setTypeAlias(String typeAlias) {
		this.typeAlias = typeAlias;
	}
	public int getPromotionAmount() {
		return promotionAmount;
	}
	public void setPromotionAmount(int promotionAmount) {
		this.promotionAmount = promotionAmount;
	}
	public ArrayList<Promotion> getPromotionUsedList() {
		return promotionUsedList;
	}
	public void setPromotionUsedList(ArrayList<Promotion> promotionUsedList) {
		this.promotionUsedList = promotionUsedList;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public double getAmountShow() {
		return amountShow;
	}
	public void setAmountShow(double amountShow) {
		this.amountShow = amountShow;
	}
	public int getUsecondition() {
		return usecondition;
	}
	public void setUsecondition(int usecondition) {
		this.usecondition = usecondition;
	}
	public double getUseconditionShow() {
		return useconditionShow;
	}
	public void setUseconditionShow(double useconditionShow) {
		this.useconditionShow = useconditionShow;
	}
	@Override
	public String toString()
    {
        return "Promotion [type=" + type + ", typeAlias=" + typeAlias
                + ", promotionAmount=" + promotionAmount
                + ", promotionUsedList=" + promotionUsedList + ", id=" + id
                + ", amount=" + amount + ", amountShow=" + amountShow
                + ", usecondition=" + usecondition + ", useconditionShow="
                + useconditionShow + "]";
    }

	
}
