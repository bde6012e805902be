package ctrip.android.basebusiness.db;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * Key-value storage shared by the native pages and the CRN pages: each domain is its own
 * preferences file, each key a string value.
 */
public class CTStorage {

    private static final CTStorage INSTANCE = new CTStorage();

    public static CTStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences domain(String domain) {
        return FoundationContextHolder.getContext().getSharedPreferences("ctstorage_" + domain, Context.MODE_PRIVATE);
    }

    public String get(String domain, String key, String defaultValue) {
        return domain(domain).getString(key, defaultValue);
    }

    public void set(String domain, String key, String value) {
        domain(domain).edit().putString(key, value).apply();
    }
}
