package com.syvero.hy.utils;

import java.io.InputStream;

/** A local answer for a page resource request, in place of the network. */
public class ResourceResponse {
    public final String mimeType;
    public final String encoding;
    public final InputStream data;

    public ResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
