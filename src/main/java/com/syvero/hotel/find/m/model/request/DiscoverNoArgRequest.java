/*
 * A request type that adds no parameters to AbsSyveRoRequestParams, only its own serialization
 * version.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

/**
 * A community request without parameters.
 */
public class DiscoverNoArgRequest extends AbsSyveRoRequestParams {
    static final long serialVersionUID = 2538082817227626339L;

}
