package com.raltalia.android.shortrent.network;

import com.raltalia.common.network.HttpRequest;

import java.util.Hashtable;

/**
 * Requests about the signed-in account: the text-message code, signing in with it, binding a
 * mobile number and renewing the ticket. The area code ("+86") goes with numbers outside the
 * mainland; "from" says which screen asks (e.g. "roomAddAccount").
 */
public class AccountRequestFactory extends BaseRequestFactory {

    /**
     * Renews the user's ticket: the current ticket goes with the request (BaseRequestFactory adds
     * it); the answer's "ticket" replaces it.
     */
    public static HttpRequest createUpdateTicketRequest() {
        return createRequest("users/updateTicket", "POST", null);
    }

    /** Sends a code to the mobile number. */
    public static HttpRequest createAuthCodeRequest(String mobile) {
        return createRequest(String.format("mobile/%s/authcode", mobile), "GET", null);
    }

    public static HttpRequest createAuthCodeRequest(String mobile, String areaCode) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        putIfSet(params, "areaCode", areaCode);
        return createRequest(String.format("mobile/%s/authcode", mobile), "GET", params);
    }

    public static HttpRequest createAuthCodeRequestFromRoomAdd(String mobile, String from) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        putIfSet(params, "from", from);
        return createRequest(String.format("mobile/%s/authcode", mobile), "GET", params);
    }

    /** Signs in with the mobile number and the code sent to it. */
    public static HttpRequest createMobileLoginRequest(String mobile, String authCode) {
        return createMobileLoginRequest(mobile, authCode, null);
    }

    public static HttpRequest createMobileLoginRequest(String mobile, String authCode, String areaCode) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        putIfSet(params, "mobile", mobile);
        putIfSet(params, "authCode", authCode);
        putIfSet(params, "areaCode", areaCode);
        return createRequest("users/login", "POST", params);
    }

    /** Binds the mobile number (checked with the code) to the user. */
    public static HttpRequest createAuthMobileRequest(String userId, String mobile, String authCode, String areaCode) {
        return createAuthMobileRequestFromRoomAdd(userId, mobile, authCode, null, areaCode);
    }

    public static HttpRequest createAuthMobileRequestFromRoomAdd(String userId, String mobile, String authCode,
            String from, String areaCode) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        putIfSet(params, "mobile", mobile);
        putIfSet(params, "authCode", authCode);
        putIfSet(params, "areaCode", areaCode);
        putIfSet(params, "from", from);
        return createRequest(String.format("users/%s/mobile", userId), "POST", params);
    }

    private static void putIfSet(Hashtable<String, Object> params, String key, String value) {
        if (value != null && value.length() > 0) {
            params.put(key, value);
        }
    }
}
