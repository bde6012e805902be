package com.syvero.messagemodule.business.ui.model;

/** The page a merchant push notification leads to, by the msgType that it carries. */
public enum EnumPushNotificationJumpToPage {

    TuJingorderDetail(1);

    private final int value;

    EnumPushNotificationJumpToPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
