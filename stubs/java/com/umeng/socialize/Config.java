package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's switches (outside code, not served).
 */
public class Config {

    public static boolean DEBUG = false;
}
