package com.syvero.hotel.session;

import android.content.Context;

import com.syvero.project.utils.CacheUtil;

/**
 * The data of the user's browsing session that the start cleans up: the houses seen in the last
 * run (kept in the "house_history" store).
 */
public class SessionManager {

    static final String STORE = "house_history";

    private static SessionManager instance;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void clear() {
        CacheUtil.remove(STORE);
    }
}
