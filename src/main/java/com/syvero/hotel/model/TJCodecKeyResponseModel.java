package com.syvero.hotel.model;

import com.syvero.hotel.dal.response;

import java.io.Serializable;

/**
 * The server's answer to codecKey: its public key and key id, the cipher, and which paths
 * (exactly, EQ, or by prefix, PREFIX) are sent encrypted in which mode.
 */
public class TJCodecKeyResponseModel extends response {
    static final long serialVersionUID = 4483117404561342871L;

    public CodecKeyContent content;

    public static class CodecKeyContent implements Serializable {
        static final long serialVersionUID = -6104468393190212460L;
        public String cipher;
        public String spk;
        public String spkId;
        public CodecKeyPath path;
    }

    public static class CodecKeyPath implements Serializable {
        static final long serialVersionUID = 2046718232418953297L;
        public int mode;
        public String[] EQ;
        public String[] PREFIX;
    }
}
