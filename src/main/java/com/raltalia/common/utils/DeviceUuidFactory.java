/*
 * Gives the installation one UUID that survives restarts: the first construction, under a lock on
 * the class, reads it from private preferences or derives and stores it, and caches it in a static
 * field that every later instance and getDeviceUuid return.
 */
package com.raltalia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id of this installation: made once from ANDROID_ID (or at random) and kept in the
 * preferences "device_id.xml".
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                String id = prefs.getString(PREFS_DEVICE_ID, null);
                if (id != null) {
                    uuid = UUID.fromString(id);
                } else {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always yields the
                    // same UUID; a null or empty one falls back to a random UUID.
                    uuid = androidId != null && androidId.length() > 0
                            ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")))
                            : UUID.randomUUID();
                    prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
