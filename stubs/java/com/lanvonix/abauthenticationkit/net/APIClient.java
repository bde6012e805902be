/*
 * Stand-in for com.lanvonix.abauthenticationkit.net.APIClient, the network client of the
 * authentication kit (face auth, outside code; the kit is not in the build): only the server
 * switch that the Flutter face-auth plugin sets (0 production, 1 test).
 */
package com.lanvonix.abauthenticationkit.net;

public class APIClient {
    public static int environment;
}
