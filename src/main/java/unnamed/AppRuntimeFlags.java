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

    private static final List<Long> favouriteUnitIds = new ArrayList<>();
    private static boolean historyRecorded;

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
        clearUser();
        synchronized (favouriteUnitIds) {
            favouriteUnitIds.clear();
        }
    }

    public static List<Long> getFavouriteUnitIds() {
        synchronized (favouriteUnitIds) {
            return new ArrayList<>(favouriteUnitIds);
        }
    }

    public static void setFavouriteUnitIds(List<Long> ids) {
        synchronized (favouriteUnitIds) {
            favouriteUnitIds.clear();
            if (ids != null) {
                favouriteUnitIds.addAll(ids);
            }
        }
    }

    public static void addFavouriteUnit(long unitId) {
        synchronized (favouriteUnitIds) {
            if (!favouriteUnitIds.contains(unitId)) {
                favouriteUnitIds.add(unitId);
            }
        }
    }

    public static void removeFavouriteUnit(long unitId) {
        synchronized (favouriteUnitIds) {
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
}
