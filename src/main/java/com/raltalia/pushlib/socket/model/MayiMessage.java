/*
 * Holds one socket frame as plain values: the header fields and the body, set once in the
 * constructor and only read afterwards.
 */
package com.raltalia.pushlib.socket.model;

import java.nio.charset.Charset;

/**
 * One frame of the push socket: the header (body length, type, version, cbc) and the body bytes.
 */
public class MayiMessage {

    /**
     * length is kept as given; nothing here compares it with content.length.
     */
    private final int length;
    private final short type;
    private final short version;
    private final int cbc;
    private final byte[] content;

    public MayiMessage(int length, short type, short version, int cbc, byte[] content) {
        this.length = length;
        this.type = type;
        this.version = version;
        this.cbc = cbc;
        this.content = content;
    }

    public int getLength() {
        return length;
    }

    public short getType() {
        return type;
    }

    public short getVersion() {
        return version;
    }

    public int getCbc() {
        return cbc;
    }

    public byte[] getContent() {
        // This returns the array handed to the constructor, not a copy, so the message and the
        // caller share its bytes.
        return content;
    }

    @Override
    public String toString() {
        // The body is shown decoded as UTF-8 text, and a missing body prints as "null".
        return "MayiMessage{length=" + length + ", type=" + type + ", version=" + version + ", cbc=" + cbc
                + ", content=" + (content == null ? "null" : new String(content, Charset.forName("UTF-8"))) + "}";
    }
}
