/*
 * Integer codes for unit tags, held as plain int constants rather than an enum, with an equality
 * test for each tag from Note to ProductPackage. Codes 0 to 9 run consecutively and SwingHouse is
 * 16, so 10 to 15 are not defined here.
 */
package com.syvero.hotel.business.product.model;

/**
 * 
 * 手机端房源标签
 * 
 */
public  class EnumMobleUnitTagType {

    /**
     * 备注
     */
    public final static int Note = 0;
    /**
     * 优选
     */
    public final static int PreferredUnit = 1;
    /**
     * 实拍
     */
    public final static int RealPhoto = 2;
    /**
     * 认证
     */
    public final static int Authenticated = 3;
    /**
     * VR720
     */
    public final static int VR720 = 4;
    /**
     * 面付
     */
    public final static int FaceToFacePay = 5;
    /**
     * 芝麻信用
     */
    public final static int SesameCredit = 6;
    /**
     * 智能门锁
     */
    public final static int SmartDoorLock = 7;
    /**
     * 闪住
     */
    public final static int ExpressBooking = 8;
    /**
     * 产品打包
     */
    public final static int ProductPackage = 9;
    /**
     * 秋千屋
     */
    public final static int SwingHouse=16;
    
    /**
     * Each predicate is a plain == test, so a code matches at most one of them and an unknown code
     * matches none.
     */
    public static boolean isNote(int value){
		return value==Note;
    	
    }
    public static boolean isPreferredUnit(int value){
    	return value==PreferredUnit;
    }
    public static boolean isRealPhoto(int value){
    	return value==RealPhoto;
    }
    public static boolean isAuthenticated(int value){
    	return value==Authenticated;
    }
    public static boolean isVR720(int value){
    	return value==VR720;
    }
    public static boolean isFaceToFacePay(int value){
    	return value==FaceToFacePay;
    }
    public static boolean isSesameCredit(int value){
    	return value==SesameCredit;
    }
    public static boolean isSmartDoorLock(int value){
    	return value==SmartDoorLock;
    }
    public static boolean isExpressBooking(int value){
    	return value==ExpressBooking;
    }
    public static boolean isProductPackage(int value){
    	return value==ProductPackage;
    }
	static final long serialVersionUID = -8813168399716836328L;
	
}
