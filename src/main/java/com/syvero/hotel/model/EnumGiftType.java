/*
 * Gift card usage-limit types coded 0 to 2, each of which can describe its limit as Chinese text.
 */
package com.syvero.hotel.model;

public enum EnumGiftType {
	SingleMulti(0),
	SingleOnce(1),
	OrderOnce(2);
	
    private EnumGiftType(int value) {
        this.value = value;
    }
    private int value;
    public int getValue() {
        return value;
    }

    /**
     * Scans the constants by code and returns null for anything outside 0 to 2.
     */
    public  static EnumGiftType valueOf(int value){
        EnumGiftType[] values=values();
        for (EnumGiftType item : values) {
            if(item.getValue()==value){
                return item;
            }
        }
        return null;
    }


    // 0无限制  1首次使用礼品卡不能使用多张 2一张订单只能使用一次的，不能和其他礼品卡共用
    public String getLimitInfo(){
        switch (this){
            case SingleMulti:
                return "无限制";
            case SingleOnce:
                return "首次使用礼品卡不能使用多张";
            case OrderOnce:
                return "一张订单只能使用一次的，不能和其他礼品卡共用";
            default:
                return "";
        }
    }

    /**
     * Null-safe wrapper over valueOf: limitInfo(1) returns the SingleOnce text, while an unknown
     * code such as 9 returns an empty string.
     */
    public static String limitInfo(int value){
        EnumGiftType type = EnumGiftType.valueOf(value);
        return type==null?"":type.getLimitInfo();
    }
}
