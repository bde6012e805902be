package com.syvero.hotel.model;

public class CaculateAdditionFeeContent  {
	static final long serialVersionUID = 4930517437525782551L;
	public float additionFee;//价格增加的总和
	public float additionFeeCNY;//人民币
	public boolean isExtraBed;//是否加床
	
	
	public float eachUnitFee;//单间费用
	public float extraBedFee;//床费用
	public float eachUnitFeeCNY;//单间费用，人民币
	public float extraBedFeeCNY;//床费用，人民币
	
	
	public float eachExtraBedFee;//一个加床的费用
	public float eachExtraBedFeeCNY;//人民币

	/**
	 * Float amounts: a recomputed sum may not equal this total exactly, so avoid == comparisons.
	 */
	public float totalAmountToPayCNY;//支付的总费用
	public float prepayFeeCNY;//提前支付的费用
	public float tasteVoucherCNY;//抵用劵
}
