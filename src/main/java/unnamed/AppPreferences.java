package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.base.core.BaseApplication;

/**
 * The app's own settings that outlive a run (a dialog already shown, a label already seen, a
 * cached prompt): a named store of the app's shared preferences, "app_preferences" by default.
 */
public class AppPreferences {

    private final SharedPreferences store;

    private AppPreferences(String name) {
        store = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        return getInstance("app_preferences");
    }

    public static AppPreferences getInstance(String name) {
        return new AppPreferences(name);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public String getString(String key) {
        return store.getString(key, null);
    }

    public void putString(String key, String value) {
        store.edit().putString(key, value).apply();
    }
}
