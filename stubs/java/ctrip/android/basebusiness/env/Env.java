/*
 * Stand-in for the ctrip base-business environment switch (outside code): which server
 * environment the ctrip components talk to (FAT and UAT test servers, PRD production), kept in
 * the app's preferences; production unless a debug screen chose another.
 */
package ctrip.android.basebusiness.env;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

public class Env {

    private static final String PREFS = "ctrip_network_env";
    private static final String KEY = "network_env";

    public enum eNetworkEnvType {
        FAT, UAT, PRD;

        public String getName() {
            return name();
        }
    }

    public static eNetworkEnvType getNetworkEnvType() {
        String saved = prefs().getString(KEY, eNetworkEnvType.PRD.name());
        try {
            return eNetworkEnvType.valueOf(saved);
        } catch (IllegalArgumentException e) {
            return eNetworkEnvType.PRD;
        }
    }

    public static void saveNetworkEnv(eNetworkEnvType type) {
        prefs().edit().putString(KEY, type.name()).apply();
    }

    private static SharedPreferences prefs() {
        return FoundationContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
