/*
 * Computes the fingerprint on the first call and caches it for later calls. It joins the build
 * fields with | separators, hashes the UTF-8 bytes with SHA-256 and formats the result as 64
 * lowercase hex digits.
 */
package com.syvero.tools;

import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

/** A stable fingerprint of this device model and system build (hex SHA-256), with no user data. */
public class DeviceFingerprintUtils {

    private static String fingerprint;

    public static synchronized String getFingerprint() {
        if (fingerprint == null) {
            String source = Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.DEVICE + "|"
                    + Build.HARDWARE + "|" + Build.FINGERPRINT + "|" + Build.VERSION.SDK_INT;
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Masking with 0xff keeps a negative byte from being sign-extended, so -1
                    // prints as ff.
                    sb.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                fingerprint = sb.toString();
            } catch (Exception e) {
                // On failure the empty string is cached, so the hash is not tried again.
                fingerprint = "";
            }
        }
        return fingerprint;
    }
}
