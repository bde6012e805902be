package com.syvero.messagemodule.im.net.req;

/**
 * A call of the merchant IM API on the PMS host: the common IM fields, the call's name
 * (requestType, the path after the host; no controller, like the other PMS IM calls), its
 * version, and its parameters, which are the request body (null when they sit on the subclass
 * itself).
 */
public class MPMSParams extends IMBaseParams {

    static final long serialVersionUID = 1L;

    public String controllerName;
    public String requestType;
    public String version;
    public Object parameter;

    public MPMSParams(String requestType, String version, Object parameter) {
        this.requestType = requestType;
        this.version = version;
        this.parameter = parameter;
    }
}
