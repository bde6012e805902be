package com.syvero.project.network.modle;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

/**
 * A request body with the common fields and a free parameter (a bean or a map), for the calls
 * that have no request class of their own; type names the call where the server needs it.
 */
public class ParamRequest extends AbsSyveRoRequestParams {

    public Object parameter;
    public String type;
}
