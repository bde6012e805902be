package com.syvero.hotel.business.order.model.request;

import java.io.Serializable;

/** The voice code the user typed to confirm a booking, with the mobile and the code's cache key. */
public class SecurityCheckParams implements Serializable {
    static final long serialVersionUID = 1L;

    private String cacheKey;
    private String code;
    private String currentMobile;

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrentMobile(String currentMobile) {
        this.currentMobile = currentMobile;
    }
}
