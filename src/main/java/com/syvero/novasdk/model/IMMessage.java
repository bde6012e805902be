package com.syvero.novasdk.model;

import java.io.Serializable;

/**
 * A message of the IM connection: its header (the protocol and the request it answers) and body.
 */
public class IMMessage implements Serializable {
    static final long serialVersionUID = 1L;

    public Header header;
    public String body;

    public static class Header implements Serializable {
        static final long serialVersionUID = 1L;

        public int protocol;
        public int request_id;
    }
}
