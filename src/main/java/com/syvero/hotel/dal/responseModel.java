package com.syvero.hotel.dal;

import java.io.Serializable;

/**
 * A client-API reply read without a content type: the envelope, and its content as an object.
 */
public class responseModel implements Serializable {
    static final long serialVersionUID = 732877153472710980L;
    public int errorCode;
    public String errorMessage;
    public Object content;
}
