package com.syvero.hotel.config;

import android.content.Context;

import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;
import com.syvero.project.modle.UpgradeInfoContent;
import com.syvero.project.utils.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The syvero half's config cache: the data that the start and the pages keep between runs (user
 * info and summary, home config, upgrade info, the start popup, the start picture, the favourite
 * ids) in the CacheUtil stores, under the same store and key pairs as app.config.ConfigCache, and the
 * ids that the favourite pages share in memory.
 */
public class ConfigCache {

    private static final String STORE_COMMON = "common_config";
    private static final String STORE_USER = "user_data";
    private static final String STORE_CACHE = "config_cache";

    private static final Map<Boolean, List<Long>> followedIds = new HashMap<>();
    private static List<Long> houseIds = new ArrayList<>();
    private static List<?> cache;
    private static String usid;

    /** Reads the session id of this install, making one on the first run. */
    public static void init(Context context) {
        getUsid();
    }

    public static synchronized String getUsid() {
        if (usid == null) {
            usid = CacheUtil.getString(STORE_COMMON, "usid");
            if (usid == null || usid.length() == 0) {
                usid = UUID.randomUUID().toString();
                CacheUtil.putString(STORE_COMMON, "usid", usid);
            }
        }
        return usid;
    }

    public static Object get(EnumConfigType type) {
        switch (type) {
            case UserInfoCache:
                return CacheUtil.getObject(STORE_USER, "info", UserInfo.class);
            case UserSummary:
                return CacheUtil.getObject(STORE_USER, "summary", UserInfo.class);
            case HomePageConfig:
                return CacheUtil.getObject(STORE_COMMON, "homepage", Content.class);
            case UpgradeInfo:
                return CacheUtil.getObject(STORE_COMMON, "upgrade", UpgradeInfoContent.UpgradeInfo.class);
            case StartPopupJson:
                return CacheUtil.getString("config_start_popup", "config_start_popup_json");
            default:
                return null;
        }
    }

    public static void save(EnumConfigType type, Object value) {
        switch (type) {
            case UserInfoCache:
                CacheUtil.put(STORE_USER, "info", value);
                break;
            case UserSummary:
                CacheUtil.put(STORE_USER, "summary", value);
                break;
            case HomePageConfig:
                CacheUtil.put(STORE_COMMON, "homepage", value);
                break;
            case UpgradeInfo:
                CacheUtil.put(STORE_COMMON, "upgrade", value);
                break;
            case StartPopupJson:
                CacheUtil.put("config_start_popup", "config_start_popup_json", value);
                break;
            default:
                break;
        }
    }

    public static UserInfo getUserInfo() {
        return (UserInfo) get(EnumConfigType.UserInfoCache);
    }

    /** Drops one cached entry (such as the home choices HOMECHOICE1..3). */
    public static void remove(String key) {
        CacheUtil.remove(STORE_CACHE, key);
    }

    /** Drops what belongs to the signed-in user (on logout). */
    public static void clearUser() {
        CacheUtil.remove(STORE_USER);
        followedIds.clear();
        houseIds = new ArrayList<>();
    }

    public static void clear() {
        clearUser();
    }

    public static void setFavoriteHouseIds(List<Long> ids) {
        CacheUtil.put("collect_house_Id_List_type", "collect_house_Id_List", ids);
    }

    public static void setFavoriteHotelIds(List<Long> ids) {
        CacheUtil.put("collect_hotel_Id_List_type", "collect_hotel_Id_List", ids);
    }

    /** The favourite houses' ids that the favourite pages share while the app runs. */
    public static void syncHouseIds(List<Long> ids) {
        houseIds = ids == null ? new ArrayList<Long>() : new ArrayList<>(ids);
    }

    public static List<Long> getHouseIds() {
        return houseIds;
    }

    /** The followed themes (special) or articles. */
    public static List<Long> getFollowedIds(boolean special) {
        return followedIds.get(special);
    }

    public static void setFollowedIds(List<Long> ids, boolean special) {
        followedIds.put(special, ids == null ? new ArrayList<Long>() : new ArrayList<>(ids));
    }

    /** Keeps the start picture, which the splash preloads and shows on the next start. */
    public static void setStartAdvertising(AdvertisingVo advertising) {
        CacheUtil.put("splash_new_cover_url_type_tag", "splash_new_cover_key_tag_v85", advertising);
    }

    public static void cache(AdvertisingVo advertising) {
        setStartAdvertising(advertising);
    }

    public static boolean hasCache() {
        return cache != null;
    }

    public static void setCache(List<?> list) {
        cache = list;
    }
}
