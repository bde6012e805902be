package com.syvero.messagemodule.im.net.req;

/**
 * A call of the merchant IM API: the common IM fields, the method name and its version, and the
 * method's parameters (null when they sit on the subclass itself).
 */
public class MPMSParams extends IMBaseParams {

    static final long serialVersionUID = 1L;

    public String method;
    public String version;
    public Object params;

    public MPMSParams(String method, String version, Object params) {
        this.method = method;
        this.version = version;
        this.params = params;
    }
}
