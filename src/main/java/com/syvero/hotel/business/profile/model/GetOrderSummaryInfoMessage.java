package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/**
 * Posted on the message bus when the user's order summary (counts by state) was loaded; code says what changed.
 */
public class GetOrderSummaryInfoMessage implements Serializable {
    static final long serialVersionUID = 1187898122725533118L;
    public int code;

    public GetOrderSummaryInfoMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
