package com.syvero.pms.response;

/** Request of judgectripchannel: the channel order number to look up. */
public class CtripChannelParam {
    public String orderNumber;
}
