/*
 * Stand-in for the ctrip client-info service (outside code): the id of this installation, made
 * once and kept in the app's preferences.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import ctrip.foundation.FoundationContextHolder;

public class ClientID {

    public static synchronized String getClientID() {
        SharedPreferences prefs = FoundationContextHolder.getContext()
                .getSharedPreferences("ctrip_client_info", Context.MODE_PRIVATE);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }
}
