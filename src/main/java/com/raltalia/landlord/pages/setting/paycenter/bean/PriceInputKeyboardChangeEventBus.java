package com.raltalia.landlord.pages.setting.paycenter.bean;

/**
 * Posted on the event bus when the pay center's soft keyboard shows or hides.
 */
public class PriceInputKeyboardChangeEventBus {
    private final boolean isShow;

    public PriceInputKeyboardChangeEventBus(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
