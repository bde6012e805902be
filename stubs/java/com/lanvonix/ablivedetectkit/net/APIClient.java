/*
 * Stand-in for com.lanvonix.ablivedetectkit.net.APIClient, the network client of the
 * liveness-detection kit (face auth, outside code; the kit is not in the build): only the server
 * switch that the Flutter face-auth plugin sets (0 production, 1 test).
 */
package com.lanvonix.ablivedetectkit.net;

public class APIClient {
    public static int environment;
}
