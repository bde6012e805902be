package com.raltalia.android.shortrent.network;

import com.raltalia.common.network.HttpRequest;

/**
 * Requests about the signed-in account.
 */
public class AccountRequestFactory extends BaseRequestFactory {

    /**
     * Renews the user's ticket: the current ticket goes with the request (BaseRequestFactory adds
     * it); the answer's "ticket" replaces it.
     */
    public static HttpRequest createUpdateTicketRequest() {
        return createRequest("users/updateTicket", "POST", null);
    }
}
