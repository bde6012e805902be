/*
 * Serializable parameters identifying a product: unit ID and product ID as longs and a package ID
 * as an int, each behind a getter and setter. All three start at zero until set.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class ProductParamModel  implements Serializable{
	static final long serialVersionUID = 8575917556922565391L;
	private long unitID;
	private long productID;
	private int productPackageID;
	
	public long getUnitID() {
		return unitID;
	}
	public void setUnitID(long unitID) {
		this.unitID = unitID;
	}
	public long getProductID() {
		return productID;
	}
	public void setProductID(long productID) {
		this.productID = productID;
	}
	public int getProductPackageID() {
		return productPackageID;
	}
	public void setProductPackageID(int productPackageID) {
		this.productPackageID = productPackageID;
	}

}
