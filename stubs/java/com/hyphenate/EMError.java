package com.hyphenate;

/**
 * Stand-in for the HuanXin IM SDK's error codes (outside code): the ones the stand-in answers.
 */
public class EMError {

    /** No IM server can be reached from this machine. */
    public static final int SERVER_NOT_REACHABLE = 300;
    /** The operation needs a signed-in user. */
    public static final int USER_NOT_LOGIN = 201;
    /** A message attribute that is asked for is not set. */
    public static final int ATTRIBUTE_NOT_FOUND = 500;
}
