package com.raltalia.android.shortrent.utils;

import com.google.gson.Gson;

/**
 * The one Gson of the tenant code.
 */
public class GsonMapper {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
