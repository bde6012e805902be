package com.syvero.hotel.business.order.model.response;

import java.io.Serializable;

/** The insurance offered on the order form: its name, a description and its detail text. */
public class OrderInsuranceResponse implements Serializable {
    static final long serialVersionUID = 1L;

    private String insuranceName;
    private String description;
    private String detail;

    public String getInsuranceName() {
        return insuranceName;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }
}
