/*
 * Every access looks the SharedPreferences file up again through FoundationContextHolder's
 * context. Setters go through edit, which first records the domain in the ctkv_domains list and
 * then returns an editor whose commit writes synchronously and reports success. Getters, remove
 * and clear use the domain file directly and never touch the list, so a domain stays listed after
 * its keys are removed.
 */
package ctrip.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Key-value storage split into domains. Each domain is one SharedPreferences file
 * ("ctkv_" + domain); the names of the domains written to are kept in "ctkv_domains", so that
 * getAllMMKVDomain can list them.
 */
public class CTKVStorage {

    private static final String PREFIX = "ctkv_";
    private static final String DOMAINS = "ctkv_domains";
    private static final CTKVStorage INSTANCE = new CTKVStorage();

    public static CTKVStorage getInstance() {
        return INSTANCE;
    }

    /**
     * A null domain becomes the file ctkv_null through string concatenation.
     */
    private SharedPreferences prefs(String domain) {
        return FoundationContextHolder.getContext().getSharedPreferences(PREFIX + domain, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit(String domain) {
        SharedPreferences list = FoundationContextHolder.getContext().getSharedPreferences(DOMAINS, Context.MODE_PRIVATE);
        // The list entry is written with apply, asynchronously, and before the value itself, so a
        // domain is listed even when the commit that follows fails.
        if (!list.contains(domain)) {
            list.edit().putBoolean(domain, true).apply();
        }
        return prefs(domain).edit();
    }

    public Iterable<String> getAllMMKVDomain() {
        // Returns a copy of the list's keys, so callers cannot change the stored list through it.
        return new HashSet<>(FoundationContextHolder.getContext()
                .getSharedPreferences(DOMAINS, Context.MODE_PRIVATE).getAll().keySet());
    }

    /**
     * As with SharedPreferences, reading a key stored under a different type throws
     * ClassCastException, for example getInt on a value written by setLong.
     */
    public String getString(String domain, String key, String defValue) {
        return prefs(domain).getString(key, defValue);
    }

    public long getLong(String domain, String key, long defValue) {
        return prefs(domain).getLong(key, defValue);
    }

    public int getInt(String domain, String key, int defValue) {
        return prefs(domain).getInt(key, defValue);
    }

    public boolean getBoolean(String domain, String key, boolean defValue) {
        return prefs(domain).getBoolean(key, defValue);
    }

    public boolean setString(String domain, String key, String value) {
        return edit(domain).putString(key, value).commit();
    }

    public boolean setLong(String domain, String key, long value) {
        return edit(domain).putLong(key, value).commit();
    }

    public boolean setInt(String domain, String key, int value) {
        return edit(domain).putInt(key, value).commit();
    }

    public boolean setBoolean(String domain, String key, boolean value) {
        return edit(domain).putBoolean(key, value).commit();
    }

    public boolean setFloat(String domain, String key, float value) {
        return edit(domain).putFloat(key, value).commit();
    }

    public boolean setStringSet(String domain, String key, Set<String> value) {
        return edit(domain).putStringSet(key, value).commit();
    }

    /** Removes the key; this storage keeps a single copy of each key, whichever variant is named. */
    public boolean remove(String domain, String key, boolean isUserData) {
        return prefs(domain).edit().remove(key).commit();
    }

    public boolean removeAllKeysByDomain(String domain) {
        return prefs(domain).edit().clear().commit();
    }

    /** The keys and values of a domain, for the debugging tools; values here never expire (0). */
    public Iterable<MMKVFlipperDetail> getMMKVKvDetailByDomain(String domain) {
        java.util.List<MMKVFlipperDetail> list = new java.util.ArrayList<>();
        // Each value becomes text through String.valueOf, so a string set shows as the set's
        // toString and the stored type is not kept.
        for (java.util.Map.Entry<String, ?> entry : prefs(domain).getAll().entrySet()) {
            list.add(new MMKVFlipperDetail(entry.getKey(), String.valueOf(entry.getValue()), 0));
        }
        return list;
    }
}
