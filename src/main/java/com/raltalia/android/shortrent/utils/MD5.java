package com.raltalia.android.shortrent.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of bytes as 32 lower-case hex digits (the pay signatures).
 */
public class MD5 {

    /**
     * Returns null only when the platform has no MD5 digest.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits: the high nibble, masked after the shift to drop
                // sign bits, then the low nibble. The byte 0xA3 gives "a3".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
