/*
 * Stand-in for the ctrip UBT tracking agent (outside tracking SDK): a visitor id made once per
 * process, nothing is sent.
 */
package com.ctrip.ubt.mobile;

import java.util.UUID;

public class UBTMobileAgent {
    private static final UBTMobileAgent INSTANCE = new UBTMobileAgent();
    private final String vid = UUID.randomUUID().toString();

    public static UBTMobileAgent getInstance() {
        return INSTANCE;
    }

    public String getVid() {
        return vid;
    }
}
