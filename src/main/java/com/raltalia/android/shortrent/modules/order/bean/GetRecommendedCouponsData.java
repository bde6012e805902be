/*
 * A serializable wrapper that holds one RecommendedCoupons object under the field data, with only
 * a getter and a setter.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import java.io.Serializable;

public class GetRecommendedCouponsData implements Serializable
{
	private static final long serialVersionUID = 1L;
	public RecommendedCoupons getData() {
		return data;
	}
	public void setData(RecommendedCoupons data) {
		this.data = data;
	}
	private RecommendedCoupons data;
}
