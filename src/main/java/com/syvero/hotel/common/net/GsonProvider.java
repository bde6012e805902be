package com.syvero.hotel.common.net;

import com.google.gson.Gson;

/**
 * The one Gson of the client API code.
 */
public class GsonProvider {

    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
