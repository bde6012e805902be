/*
 * Adds process-wide static state to the config cache, which it extends so that save, get and the
 * user methods are reachable unqualified. Favourite unit ids live in one list guarded by its own
 * lock and handed out only as copies. The overseas tab icon and the history flag are plain static
 * fields. The nested hotline config reads the config store on each call and falls back to an app
 * string.
 */
package unnamed;

import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The config cache under the name that many pages use (see com.syvero.hotel.config.ConfigCache),
 * with the favourite units that the pages share while the app runs and whether a unit page was
 * recorded in the history.
 */
public class AppRuntimeFlags extends ConfigCache {

    /**
     * Every access locks on this list, so concurrent adds, removes and copies don't see it half
     * changed.
     */
    private static final List<Long> favouriteUnitIds = new ArrayList<>();
    private static boolean historyRecorded;

    private static com.syvero.hotel.business.product.home.model.OverseaTabIcon overseaTabIcon;

    /** The icon of the home search's overseas tab, from the home portal config; null until that is loaded. */
    public static com.syvero.hotel.business.product.home.model.OverseaTabIcon getOverseaTabIcon() {
        return overseaTabIcon;
    }

    public static void setOverseaTabIcon(com.syvero.hotel.business.product.home.model.OverseaTabIcon icon) {
        overseaTabIcon = icon;
    }

    /**
     * The four setter names all reach the same save, so it makes no difference which one a page
     * calls.
     */
    public static void set(EnumConfigType type, Object value) {
        save(type, value);
    }

    public static void put(EnumConfigType type, Object value) {
        save(type, value);
    }

    public static void putConfig(EnumConfigType type, Object value) {
        save(type, value);
    }

    public static void saveConfig(EnumConfigType type, Object value) {
        save(type, value);
    }

    public static Object getConfig(EnumConfigType type) {
        return get(type);
    }

    public static Object getConfigContent(EnumConfigType type) {
        return get(type);
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }

    public static void clearUserData() {
        // The cached user is cleared first, then the favourites, so a logout leaves no unit ids of
        // the previous account.
        clearUser();
        synchronized (favouriteUnitIds) {
            favouriteUnitIds.clear();
        }
    }

    public static List<Long> getFavouriteUnitIds() {
        synchronized (favouriteUnitIds) {
            // A copy is returned; changing it leaves the shared list alone, and it does not
            // reflect later adds or removes.
            return new ArrayList<>(favouriteUnitIds);
        }
    }

    public static void setFavouriteUnitIds(List<Long> ids) {
        synchronized (favouriteUnitIds) {
            favouriteUnitIds.clear();
            // Null counts as empty; the old ids are cleared either way.
            if (ids != null) {
                favouriteUnitIds.addAll(ids);
            }
        }
    }

    public static void addFavouriteUnit(long unitId) {
        synchronized (favouriteUnitIds) {
            // The contains check keeps each id at most once, so adding 42 twice leaves a single
            // entry.
            if (!favouriteUnitIds.contains(unitId)) {
                favouriteUnitIds.add(unitId);
            }
        }
    }

    public static void removeFavouriteUnit(long unitId) {
        synchronized (favouriteUnitIds) {
            // Boxing to Long selects remove(Object), so the value is removed rather than an
            // element at that index.
            favouriteUnitIds.remove(Long.valueOf(unitId));
        }
    }

    public static boolean isFavouriteUnit(long unitId) {
        synchronized (favouriteUnitIds) {
            return favouriteUnitIds.contains(unitId);
        }
    }

    public static void setHistoryRecorded(boolean recorded) {
        historyRecorded = recorded;
    }

    /**
     * The customer-service hotlines (domestic and abroad, the number to dial and the text shown),
     * as the config store keeps them (store "app_config"), else the app's own.
     */
    public static class AppConfig {
        private static String value(String key, int defaultRes) {
            String stored = com.syvero.project.utils.CacheUtil.getString("app_config", key);
            // An empty stored value counts as missing, so both null and an empty string fall back
            // to the app string.
            if (stored != null && stored.length() > 0) {
                return stored;
            }
            return com.syvero.hotel.SyveRoApplication.getInstance().getString(defaultRes);
        }

        public String getSweetomeHost400() {
            return value("sweetomeHost400", com.raltalia.android.shortrent.R.string.kf_domestic_hotline);
        }

        public String getSweetomeHost400Text() {
            // The number to dial and its display text default to the same string resource, so they
            // differ only when the store holds separate values.
            return value("sweetomeHost400Text", com.raltalia.android.shortrent.R.string.kf_domestic_hotline);
        }

        public String getAbroadHost400() {
            return value("abroadHost400", com.raltalia.android.shortrent.R.string.kf_abroad_hotline);
        }

        public String getAbroadHost400Text() {
            return value("abroadHost400Text", com.raltalia.android.shortrent.R.string.kf_abroad_hotline);
        }
    }

    /**
     * One shared instance is enough because its methods read the store on each call, so a newly
     * stored value shows on the next read.
     */
    private static final AppConfig APP_CONFIG = new AppConfig();

    public static AppConfig getAppConfig() {
        return APP_CONFIG;
    }

    /**
     * Returns the hotline config, the same object as getAppConfig, not an AppRuntimeFlags.
     */
    public static AppConfig getInstance() {
        return APP_CONFIG;
    }
}
