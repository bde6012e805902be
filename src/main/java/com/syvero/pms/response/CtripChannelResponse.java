package com.syvero.pms.response;

import java.io.Serializable;

/** Answer of judgectripchannel: whether the order came through the Ctrip channel. */
public class CtripChannelResponse implements Serializable {
    static final long serialVersionUID = 1L;

    public boolean ctripChannel;
}
