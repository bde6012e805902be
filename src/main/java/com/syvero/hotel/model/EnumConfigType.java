package com.syvero.hotel.model;

/**
 * The kinds of data that the config cache (com.syvero.hotel.config.ConfigCache) keeps.
 */
public enum EnumConfigType {
    UserInfoCache,
    UserSummary,
    HomePageConfig,
    UpgradeInfo,
    StartPopupJson
}
