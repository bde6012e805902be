/*
 * Maps each OAuth login outcome to a fixed integer code returned by getValue. Callers should
 * compare codes, not ordinals, because the numbering has a gap.
 */
package com.syvero.hotel.business.profile.model;

public enum EnumOAuthLoginResponseType {
    Unknown(0),
    LoginSuccess(1),
    LoginFail(2),
    NoAccountBind(3),
    RegisterFail(4),
    NeedPassword(5),
    BindUserFail(6),
    InvalidSMSCode(7),
    /**
     * No constant has value 8, so from here ordinal() and getValue() differ: this constant's
     * ordinal is 8 but its value is 9.
     */
    InvalidPassword(9),
    DuplicateBind(10);

    private int value = 0;

    EnumOAuthLoginResponseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
