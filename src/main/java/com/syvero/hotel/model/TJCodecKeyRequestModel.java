package com.syvero.hotel.model;

import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.request;

import java.io.Serializable;

/**
 * Asks the server for the body-encryption key (codecKey), sending the client's public key.
 */
public class TJCodecKeyRequestModel extends request {
    static final long serialVersionUID = -2650390118834072914L;

    public static class CodecKeyParameter implements Serializable {
        static final long serialVersionUID = 7320189126587731905L;
        /** the client's public key */
        public String cpk;
    }

    public CodecKeyParameter parameter = new CodecKeyParameter();

    public TJCodecKeyRequestModel() {
        type = EnumRequestType.codecKey;
    }
}
