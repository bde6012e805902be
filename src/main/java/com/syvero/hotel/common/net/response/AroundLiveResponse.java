package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.AroundLiveItem;

import java.io.Serializable;
import java.util.List;

/**
 * The places around a house (food, sights, fun) as the around-live page gets them.
 */
public class AroundLiveResponse implements Serializable {
    static final long serialVersionUID = 2641390251431463633L;
    public List<AroundLiveItem> data;
    public String message;

    public List<AroundLiveItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
