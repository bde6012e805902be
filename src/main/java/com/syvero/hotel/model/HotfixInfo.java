package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The patch that the server offers this client: its hash, where to fetch it, and its version.
 */
public class HotfixInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public String hash;
    public String url;
    public int version;
}
