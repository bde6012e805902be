package com.syvero.project.config;

import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.utils.CacheUtil;

/**
 * The merchant side's kept config: the store home info and the app config of the merchant app, in
 * the "merchant_config" store; clear drops them (on logout).
 */
public class AppConfigCleaner {

    static final String STORE = "merchant_config";

    private static final AppConfigCleaner INSTANCE = new AppConfigCleaner();

    /** The hotel of the signed-in merchant (0 when none). */
    public long hotelId;

    public static AppConfigCleaner getInstance() {
        return INSTANCE;
    }

    public static void setStoreHomeInfo(StoreHomeInfo info) {
        CacheUtil.put(STORE, "store_home_info", info);
        INSTANCE.hotelId = info == null ? 0 : info.id;
    }

    public static void saveStoreHomeInfo(StoreHomeInfo info) {
        setStoreHomeInfo(info);
    }

    public static StoreHomeInfo getStoreHomeInfo() {
        return CacheUtil.get(STORE, "store_home_info", StoreHomeInfo.class);
    }

    public static void saveConfig(Object config) {
        CacheUtil.put(STORE, "config", config);
    }

    public static ConfigContent getConfig() {
        return CacheUtil.get(STORE, "config", ConfigContent.class);
    }

    public static void clear() {
        CacheUtil.remove(STORE);
        INSTANCE.hotelId = 0;
    }
}
