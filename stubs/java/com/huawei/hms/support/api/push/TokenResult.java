package com.huawei.hms.support.api.push;

/**
 * Stand-in for the HMS push token result (outside code): no token on this machine.
 */
public class TokenResult {
}
