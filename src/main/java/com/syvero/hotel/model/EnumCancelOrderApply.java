/*
 * Cancel request states whose codes differ from declaration order (WaitConfirm is 2,
 * MerchantConfirm is 1), so compare with GetValue, not ordinal.
 */
package com.syvero.hotel.model;

public enum EnumCancelOrderApply {
	None(0), //0还未申请
	WaitConfirm(2), //已申请，等待商家确认
	MerchantConfirm(1), //商家确认
	MerchantRefuse(3), //商家拒绝
	CancelApply(4); //申请已撤消
	
	private int value;
    private EnumCancelOrderApply(int value)
    {
    	this.value = value;
    }
    
    public int GetValue(){
    	return value;
    }
}
