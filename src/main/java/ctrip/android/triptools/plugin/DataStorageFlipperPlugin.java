/*
 * Exposes the app's SharedPreferences files, CTKVStorage domains and SQLite databases to a
 * connected Flipper desktop client. The constructor finds every preferences file, opens it,
 * attaches one change listener and records each instance against its descriptor in
 * mSharedPreferences. runBusiness hands the connection to DatabasesManager and registers receivers
 * that read, edit and delete entries, each replying through FlipperResponderKt with the refreshed
 * contents. The stored connection lets the listener push "sharedPreferencesChange" events;
 * onDisconnect clears it so those pushes stop until runBusiness runs again.
 */
package ctrip.android.triptools.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;

import ctrip.android.triptools.business.ITripToolsPlugin;
import ctrip.android.triptools.plugin.databases.DatabasesManager;
import ctrip.android.triptools.plugin.databases.impl.SqliteDatabaseDriver;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.storage.MMKVFlipperDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only runBusiness installs the desktop receivers, so nothing answers requests before it has been
 * called with a non-null connection.
 */
public final class DataStorageFlipperPlugin extends ITripToolsPlugin {

    private static final String XML_SUFFIX = ".xml";

    private static final String SHARED_PREFS_DIR = "shared_prefs";
    public static final String PLUGIN_ID = "CTDataStorageFlipperPlugin";
    /**
     * Keyed by the SharedPreferences instance so the change listener can find the descriptor
     * directly; lookups by file name instead scan the whole map. Filled once in the constructor
     * and not changed afterwards.
     */
    private Map mSharedPreferences;
    /**
     * Written by runBusiness and cleared by onDisconnect; the change listener checks it before
     * sending anything.
     */
    private FlipperConnection mConnection;

    //db
    private final DatabasesManager databasesManager;

    /**
     * Each string below is the method name the desktop client sends, so changing one stops the
     * matching receiver from firing.
     */
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_SHARE_PREFERENCE
            = "desktopSendGetAllSharePreference";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_SHARE_PREFERENCE
            = "desktopSendGetSharePreference";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_SHARE_PREFERENCE_VALUE
            = "desktopSendUpdateSharePreferenceValue";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_SHARE_PREFERENCE_VALUE
            = "desktopSendDeleteSharedPreferenceValue";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_CT_STORAGE_DOMAIN
            = "desktopSendGetAllCTStorageDomain";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_CT_STORAGE_KV_BY_DOMAIN
            = "desktopSendGetCTStorageKVByDomain";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_CT_STORAGE_VALUE
            = "desktopSendSetCTStorageValue";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_VALUE
            = "desktopSendDeleteCTStorageValue";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_DOMAIN
            = "desktopSendDeleteCTStorageDomain";

    @Override
    public void runBusiness(FlipperConnection connection) {
        if (databasesManager != null) {
            // The database inspector uses the same connection as the storage receivers registered
            // below.
            databasesManager.setConnection(connection);
        }
        mConnection = connection;

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_SHARE_PREFERENCE,
                    (f, r) -> {
                        FlipperObject.Builder all = new FlipperObject.Builder();
                        // Each registered file appears once, keyed by its descriptor name, with
                        // all of its entries as the value.
                        for (Map.Entry e : (Set<Map.Entry>) mSharedPreferences.entrySet()) {
                            SharedPreferences pref = (SharedPreferences) e.getKey();
                            SharedPreferencesDescriptor descriptor = (SharedPreferencesDescriptor) e.getValue();
                            all.put(descriptor.getName(), getFlipperObjectFor(pref));
                        }
                        FlipperResponderKt.commonSuccess(r, all.build());
                    });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_SHARE_PREFERENCE,
                    (f, r) -> {
                        String name = f.getString("name");
                        // An unknown name makes getSharedPreferencesFor throw
                        // IllegalStateException instead of replying.
                        if (name != null) {
                            FlipperResponderKt.commonSuccess(r, this.getFlipperObjectFor(name));
                        }
                    });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_SHARE_PREFERENCE_VALUE,
                    (f, r) -> {
                        String sharedPreferencesName = f.getString("sharedPreferencesName");
                        String preferenceName = f.getString("preferenceName");
                        SharedPreferences sharedPreferences =
                                this.getSharedPreferencesFor(sharedPreferencesName);
                        // The stored value's current type decides how the incoming value is read;
                        // for example, an Integer 3 under the key makes the handler call getInt. A
                        // key that does not exist yet gives null and reaches the exception, so
                        // this handler can only change existing keys of the five listed types.
                        Object current = sharedPreferences.getAll().get(preferenceName);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        if (current instanceof Boolean) {
                            edit.putBoolean(preferenceName, f.getBoolean("preferenceValue"));
                        } else if (current instanceof Long) {
                            edit.putLong(preferenceName, f.getLong("preferenceValue"));
                        } else if (current instanceof Integer) {
                            edit.putInt(preferenceName, f.getInt("preferenceValue"));
                        } else if (current instanceof Float) {
                            edit.putFloat(preferenceName, f.getFloat("preferenceValue"));
                        } else {
                            if (!(current instanceof String)) {
                                throw new IllegalArgumentException("Type not supported: " + preferenceName);
                            }

                            edit.putString(preferenceName, f.getString("preferenceValue"));
                        }

                        // apply updates the in-memory copy at once, so the reply below already
                        // shows the new value, and it also fires the change listener, which pushes
                        // a separate change event.
                        edit.apply();
                        FlipperResponderKt.commonSuccess(r, this.getFlipperObjectFor(sharedPreferencesName));
                    });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_SHARE_PREFERENCE_VALUE,
                    (f, r) -> {
                        String sharedPreferencesName = f.getString("sharedPreferencesName");
                        String preferenceName = f.getString("preferenceName");
                        // Removing a key that is not present leaves the file unchanged, and the
                        // reply still carries the whole file.
                        SharedPreferences.Editor edit = this.getSharedPreferencesFor(sharedPreferencesName).edit();
                        edit.remove(preferenceName);
                        edit.apply();
                        FlipperResponderKt.commonSuccess(r, this.getFlipperObjectFor(sharedPreferencesName));
                    });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_ALL_CT_STORAGE_DOMAIN, (f, r) -> {
                Iterable mMMKVDomain = CTKVStorage.getInstance().getAllMMKVDomain();
                FlipperArray.Builder domainArray = new FlipperArray.Builder();
                // A null domain list is answered with an empty array rather than an error.
                if (mMMKVDomain != null) {
                    for (String s : (Iterable<String>) mMMKVDomain) {
                        domainArray.put(s);
                    }
                }
                FlipperResponderKt.commonSuccess(r, domainArray.build());
            });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_GET_CT_STORAGE_KV_BY_DOMAIN,
                    (f, r) -> {
                        String domain = f.getString("domain");
                        if (domain == null || domain.length() == 0) {
                            FlipperResponderKt.commonError(r, "Param domain cant be Empty");
                        } else {
                            FlipperResponderKt.commonSuccess(r, this.getMMKVKvDetailByDomain(domain));
                        }
                    });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SET_CT_STORAGE_VALUE, (f, r) -> {
                String domain = f.getString("domain");
                String key = f.getString("key");
                // The JSON value's runtime type chooses the CTKVStorage setter. A Double such as
                // 1.5 is narrowed and stored as the float 1.5f, so values with more precision than
                // a float lose it.
                Object newVal = f.get("newValue");
                if (domain != null && domain.length() != 0
                        && key != null && key.length() != 0
                        && newVal != null) {
                    if (newVal instanceof Integer) {
                        CTKVStorage.getInstance().setInt(domain, key, ((Number) newVal).intValue());
                    } else if (newVal instanceof Long) {
                        CTKVStorage.getInstance().setLong(domain, key, ((Number) newVal).longValue());
                    } else if (newVal instanceof Boolean) {
                        CTKVStorage.getInstance().setBoolean(domain, key, ((Boolean) newVal).booleanValue());
                    } else if (newVal instanceof Double) {
                        CTKVStorage.getInstance().setFloat(domain, key, (float) ((Number) newVal).doubleValue());
                    } else if (newVal instanceof Float) {
                        CTKVStorage.getInstance().setFloat(domain, key, ((Number) newVal).floatValue());
                    } else if (newVal instanceof String) {
                        CTKVStorage.getInstance().setString(domain, key, (String) newVal);
                    } else if (newVal instanceof Set) {
                        CTKVStorage.getInstance().setStringSet(domain, key, (Set<String>) newVal);
                    } else if (r != null) {
                        FlipperResponderKt.commonError(r, "Type Error");
                        return;
                    }

                    if (r != null) {
                        FlipperResponderKt.commonSuccess(r, this.getMMKVKvDetailByDomain(domain));
                    }
                } else {
                    FlipperResponderKt.commonError(r, "Param domain/Key/newValue cant be Empty");
                }

            });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_DOMAIN, (f, r) -> {
                String domain = f.getString("domain");
                if (domain == null || domain.length() == 0) {
                    FlipperResponderKt.commonError(r, "Param domain cant be Empty");
                } else {
                    // The success reply carries no data, unlike the key-level handlers, which
                    // return the refreshed domain.
                    CTKVStorage.getInstance().removeAllKeysByDomain(domain);
                    FlipperResponderKt.commonSuccess(r);
                }
            });
        }
        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_DELETE_CT_STORAGE_VALUE, (f, r) -> {
                String domain = f.getString("domain");
                String key = f.getString("key");
                if (domain == null || domain.length() == 0 || key == null || key.length() == 0) {
                    FlipperResponderKt.commonError(r, "Param domain/Key cant be Empty");
                } else {
                    // remove is called once with each value of its boolean flag, so the deletion
                    // covers both cases that flag distinguishes before the remaining entries are
                    // returned.
                    CTKVStorage.getInstance().remove(domain, key, true);
                    CTKVStorage.getInstance().remove(domain, key, false);
                    FlipperResponderKt.commonSuccess(r, this.getMMKVKvDetailByDomain(domain));
                }
            });
        }
    }

    public String getId() {
        return "CTDataStorageFlipperPlugin";
    }

    /**
     * Converts the domain's entries into an array of {key, value, expire} objects for the desktop
     * client.
     */
    private final FlipperArray getMMKVKvDetailByDomain(String domain) {
        FlipperArray.Builder domainArray = new FlipperArray.Builder();
        Iterable list = CTKVStorage.getInstance().getMMKVKvDetailByDomain(domain);
        if (list != null) {
            for (MMKVFlipperDetail item : (Iterable<MMKVFlipperDetail>) list) {
                FlipperObject.Builder mmkvKVObject = new FlipperObject.Builder();
                mmkvKVObject.put("key", item.getKey());
                mmkvKVObject.put("value", item.getValue());
                // A positive expire is shifted by the current time. For example, 60000 read at
                // time 1,000,000 is sent as 1,060,000; zero or negative values pass through
                // unchanged.
                mmkvKVObject.put("expire", item.getExpire()
                        > 0 ? item.getExpire() + System.currentTimeMillis() : item.getExpire());
                domainArray.put(mmkvKVObject.build());
            }
        }
        return domainArray.build();
    }

    @Override
    public void onDisconnect() {
        if (databasesManager != null) {
            // With the connection gone, the preference listener stops sending change events.
            databasesManager.setConnection((FlipperConnection) null);
        }
        mConnection = null;
    }

    /**
     * Lists dataDir/shared_prefs for names ending in ".xml" and turns each into a descriptor. When
     * the directory is missing, list returns null and only the default file is described.
     */
    private final List buildDescriptorForAllPrefsFiles(Context c) {
        File sharedPrefsDir = new File(c.getApplicationInfo().dataDir, "shared_prefs");
        String[] prefixFiles = sharedPrefsDir.list(
                (dir, name) -> name.endsWith(".xml")
        );
        List list = new ArrayList();
        if (prefixFiles != null) {
            for (String prefixFileName : prefixFiles) {
                // indexOf finds the first ".xml", so a file named "a.xml.xml" becomes the name
                // "a".
                int suffixIndex = prefixFileName.indexOf(".xml");
                list.add(new SharedPreferencesDescriptor(prefixFileName.substring(0, suffixIndex), Context.MODE_PRIVATE));
            }
        }

        // The default file is always added, even if it does not exist yet or was already found in
        // the directory. Context returns the same instance for a repeated name, so the duplicate
        // later overwrites the same map key.
        list.add(new SharedPreferencesDescriptor(this.getDefaultSharedPreferencesName(c), Context.MODE_PRIVATE));
        return list;
    }

    private final String getDefaultSharedPreferencesName(Context c) {
        // From API 24 the platform supplies the name; earlier releases build it as package name
        // plus "_preferences", e.g. "com.example.app_preferences".
        if (Build.VERSION.SDK_INT >= 24) {
            String defaultName = PreferenceManager.getDefaultSharedPreferencesName(c);
            return defaultName;
        } else {
            StringBuilder builder = new StringBuilder();
            String packageName = c.getPackageName();
            return builder.append(packageName).append("_preferences").toString();
        }
    }

    /**
     * Scans every registered file for a descriptor with this name, comparing with the
     * null-tolerant TextUtils.equals. Descriptor names are never empty, so a null or unmatched
     * name ends in IllegalStateException.
     */
    private final SharedPreferences getSharedPreferencesFor(String name) {
        Iterator entries = this.mSharedPreferences.entrySet().iterator();

        Map.Entry e;
        do {
            if (!entries.hasNext()) {
                throw new IllegalStateException("Unknown shared preferences " + name);
            }

            e = (Map.Entry) entries.next();
        } while (!TextUtils.equals(((SharedPreferencesDescriptor) e.getValue()).getName(), name));

        SharedPreferences sharedPreferences = (SharedPreferences) e.getKey();
        return sharedPreferences;
    }

    private final FlipperObject getFlipperObjectFor(String name) {
        SharedPreferences sharedPreferences = this.getSharedPreferencesFor(name);
        return getFlipperObjectFor(sharedPreferences);
    }

    /**
     * Copies a getAll snapshot into a FlipperObject, skipping entries whose key is null.
     */
    private final FlipperObject getFlipperObjectFor(SharedPreferences sharedPrefs) {
        FlipperObject.Builder params = new FlipperObject.Builder();
        Iterator entries = sharedPrefs.getAll().entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry prefEntry = (Map.Entry) entries.next();
            String prefKey = (String) prefEntry.getKey();
            Object prefValue = prefEntry.getValue();
            if (prefKey != null) {
                params.put(prefKey, prefValue);
            }
        }

        return params.build();
    }

    /**
     * The listener field initializer has already run when this body starts, so every file
     * registers a non-null listener. SharedPreferences keeps listeners only weakly, so holding the
     * listener in a field is what keeps it alive.
     */
    public DataStorageFlipperPlugin(Context context) {
        //init database
        this.databasesManager = new DatabasesManager(Collections.singletonList(
                new SqliteDatabaseDriver(context)
        ));

        //init sharepref
        List prefs = buildDescriptorForAllPrefsFiles(context);
        // Sized to the descriptor count, which may include one duplicate default entry.
        this.mSharedPreferences = new HashMap(prefs.size());

        for (Iterator iterator = prefs.iterator(); iterator.hasNext(); ) {
            SharedPreferencesDescriptor descriptor = (SharedPreferencesDescriptor) iterator.next();
            SharedPreferences sharedPreferences = descriptor.getSharedPreferences(context);
            sharedPreferences.registerOnSharedPreferenceChangeListener(this.onSharedPreferenceChangeListener);
            // A duplicate instance replaces its earlier descriptor, leaving one entry per file.
            this.mSharedPreferences.put(sharedPreferences, descriptor);
        }
    }

    /**
     * Pairs a preferences file name with the mode used to open it; the name must not be null or
     * empty.
     */
    public static final class SharedPreferencesDescriptor {
        private final String name;
        private final int mode;

        public final String getName() {
            return this.name;
        }

        public final int getMode() {
            return this.mode;
        }

        public final SharedPreferences getSharedPreferences(Context c) {
            SharedPreferences sharedPreferences = c.getSharedPreferences(this.name, this.mode);
            return sharedPreferences;
        }

        public SharedPreferencesDescriptor(String name, int mode) {
            // Rejecting empty names means name lookups and the result keys of "get all" are never
            // blank.
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Given null or empty name");
            }

            this.name = name;
            this.mode = mode;
        }
    }

    /**
     * Pushes one event per change with the file name, the key, a deleted flag (true when the key
     * is absent after the change), a timestamp and the current value, which is null for deletions.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Events are sent only while connected and only for instances created by the
            // constructor.
            if (DataStorageFlipperPlugin.this.mConnection != null && DataStorageFlipperPlugin.this.mSharedPreferences != null) {
                SharedPreferencesDescriptor descriptor =
                        (SharedPreferencesDescriptor) DataStorageFlipperPlugin
                                .this.mSharedPreferences.get(sharedPreferences);
                if (descriptor != null) {
                    // Reading the field into a local means the check and the send use the same
                    // reference even if onDisconnect clears the field in between.
                    FlipperConnection connection = DataStorageFlipperPlugin.this.mConnection;
                    if (connection != null) {
                        connection.send("sharedPreferencesChange",
                                (new FlipperObject.Builder())
                                        .put("preferences", descriptor.getName())
                                        .put("name", key)
                                        .put("deleted", !sharedPreferences.contains(key))
                                        .put("time", System.currentTimeMillis())
                                        .put("value",
                                                sharedPreferences.getAll().get(key))
                                        .build());
                    }

                }
            }
        }
    };
}
