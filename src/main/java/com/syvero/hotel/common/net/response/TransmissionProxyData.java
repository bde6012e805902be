package com.syvero.hotel.common.net.response;

import java.io.Serializable;

/**
 * What a passed-on call answered (data: its text, e.g. a landing page's URL).
 */
public class TransmissionProxyData implements Serializable {
    static final long serialVersionUID = 1L;

    public String data;
}
