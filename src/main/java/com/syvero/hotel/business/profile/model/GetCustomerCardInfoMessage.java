package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/**
 * Posted on the message bus when the user's card and account info was loaded; code says what changed.
 */
public class GetCustomerCardInfoMessage implements Serializable {
    static final long serialVersionUID = 3938179570363098822L;
    public int code;

    public GetCustomerCardInfoMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
