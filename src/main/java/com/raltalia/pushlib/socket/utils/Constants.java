/*
 * Two int constants, 0 and 1, named for socket message types.
 */
package com.raltalia.pushlib.socket.utils;

public class Constants {
    public static final int MESSAGE_CBC = 0;
    public static final int MESSAGE_VERSION = 1;
}
