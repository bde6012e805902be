/*
 * Maps the errorCode numbers of client-API replies to names the app can check; each constant
 * stores its number, and getValue returns it so it can be compared with a reply's errorCode.
 */
package com.syvero.hotel.dal;

/**
 * The errorCode values of client-API replies that the app acts on.
 */
public enum EnumAPIErrorCode {
    /**
     * The numbers run from 1001 to 1026, one for each constant in declaration order, with no gaps
     * or repeats.
     */
    LoginExpired(1001),
    LoginExpired1(1002),
    ClientFirstLogin(1003),
    InvalidLoginName(1004),
    InvalidMobile(1005),
    InvalidPassword(1006),
    LoginNeedImageCode(1007),
    MobileValidateIncorrect(1008),
    MobileValidationRequired(1009),
    NeedCode(1010),
    NeedRegister(1011),
    NeedSetPwd(1012),
    NewSmsCodeError(1013),
    NoMobileBind(1014),
    SmsCodeVerifyFail(1015),
    VerifyCodeExpired(1016),
    VerifyCodeGoBack(1017),
    VerifyCodeIncorrect(1018),
    CanNotCreateOrder(1019),
    CAR_PRICE_MODIFIED(1020),
    NO_CAR_PRICE_INFO(1021),
    NO_CAR_SERVICE(1022),
    NO_MATCH_CAR(1023),
    NoStoreInfo(1024),
    NoStorePermission(1025),
    StorePermissionChange(1026);

    private final int value;

    EnumAPIErrorCode(int value) {
        this.value = value;
    }

    /**
     * This is an int, so it compares directly with response.errorCode.
     */
    public int getValue() {
        return value;
    }
}
