package com.lanvonix.abauthenticationkit.net;

/**
 * The network client of the authentication kit (face auth): which of its servers it calls
 * (0 production, 1 test); the Flutter face-auth plugin sets it for every environment but rtw.
 */
public class APIClient {
    public static int environment;
}
