/*
 * Stand-in for the ctrip client-info service (outside code): a client token generated on this
 * device once and kept in its preferences.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import ctrip.foundation.FoundationContextHolder;

public class LocalGeneratedClientID {

    public static synchronized String getLocalGeneratedClientID() {
        SharedPreferences sp = FoundationContextHolder.getContext().getSharedPreferences("ctrip_client_info", Context.MODE_PRIVATE);
        String id = sp.getString("local_client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("local_client_id", id).apply();
        }
        return id;
    }
}
