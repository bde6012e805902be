/*
 * Holds the result page's title, description, button text and remind note. There are no setters,
 * and getRemind returns null when no remind was filled.
 */
package com.raltalia.landlord.pages.setting.paycenter.bean;

import java.io.Serializable;

/**
 * What the pay-result page shows after a service was paid.
 */
public class PaySuccessBean implements Serializable {
    private String title;
    private String describe;
    private String buttonWord;
    private PayCenterRemind remind;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getButtonWord() {
        return buttonWord;
    }

    public PayCenterRemind getRemind() {
        return remind;
    }
}
