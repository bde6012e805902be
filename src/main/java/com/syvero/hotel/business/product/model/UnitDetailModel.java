package com.syvero.hotel.business.product.model;

import com.syvero.hotel.model.unitCommentSummary;

import java.io.Serializable;

public class UnitDetailModel implements Serializable {
    static final long serialVersionUID = 1890388974234207569L;

    private unitCommentSummary unitCommentSummary;

    public unitCommentSummary getUnitCommentSummary() {
        return unitCommentSummary;
    }
}
