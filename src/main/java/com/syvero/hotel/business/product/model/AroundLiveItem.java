package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class AroundLiveItem implements Serializable {
    static final long serialVersionUID = 2713984779438348027L;
}
