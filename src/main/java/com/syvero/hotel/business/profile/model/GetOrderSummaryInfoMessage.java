package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class GetOrderSummaryInfoMessage implements Serializable {
    static final long serialVersionUID = 108913184578760478L;
}
