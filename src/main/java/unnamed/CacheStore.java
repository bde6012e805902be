package unnamed;

import com.syvero.hotel.model.VersionItem;
import com.syvero.project.utils.CacheUtil;

import java.util.List;

/**
 * The config cache under the name of the profile and favourite pages (see AppRuntimeFlags and
 * com.syvero.hotel.config.ConfigCache): the user's info, and the ids of the houses, themes and
 * articles the user keeps as favourites, which the favourite lists share while the app runs.
 */
public class CacheStore extends AppRuntimeFlags {

    /** The config kept for the given kind (see ConfigCache.get), or null. */
    public static Object bget(com.syvero.hotel.model.EnumConfigType type) {
        return get(type);
    }

    public static void saveHouseIdList(List<Long> ids) {
        syncHouseIds(ids);
    }

    public static void saveHouseIds(List<Long> ids) {
        syncHouseIds(ids);
    }

    /** The followed themes (special true) or articles (false). */
    public static void saveSpecialIds(List<Long> ids, boolean special) {
        setFollowedIds(ids, special);
    }

    public static void saveArticleIds(List<Long> ids, boolean special) {
        setFollowedIds(ids, special);
    }

    /** Keeps a config item's content (see VersionItem) under the file name of its kind. */
    public static void save(VersionItem item) {
        VersionItem.EnumVersionType type = item == null ? null : VersionItem.EnumVersionType.valueOf(item.id);
        if (type != null && item.con != null) {
            CacheUtil.putString("config_version_items", type.getFileName(), item.con);
        }
    }

    /** The content kept under a config file name, or null. */
    public static String load(String fileName) {
        return CacheUtil.getString("config_version_items", fileName, null);
    }

    /** The content kept under a file name (a page's own cache, e.g. the discovery page's), or null. */
    public static String get(String fileName) {
        return load(fileName);
    }

    /** Keeps a page's content under a file name, for get to read. */
    public static void save(String content, String fileName) {
        CacheUtil.putString("config_version_items", fileName, content);
    }
}
