/*
 * Reads and writes cached config objects through CacheUtil, mapping each EnumConfigType to a fixed
 * pair of cache group and key strings. getConfig and setConfig share those pairs, so a value saved
 * under one type is read back from the same place, but setConfig knows seven types while getConfig
 * reads only four. getHomePage sits on top of getConfig and keeps the first home page result in a
 * static field for later calls.
 */
package app.config;

import com.google.gson.reflect.TypeToken;
import com.syvero.lib.model.Content;
import com.syvero.lib.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UpgradeInfoContent;
import com.syvero.project.utils.CacheUtil;

public class ConfigCache {
    /**
     * Set only by setConfig for UserInfoCache: the saved UserInfo's extraInfo, or null when
     * anything else is saved there.
     */
    public static String userExtraInfo;
    private static final String TAG = "eo.a";

    /**
     * Only the four types below have a read branch, so any other type returns null even if
     * setConfig stored it. Reading HomePageConfig also pushes pubUnitBySyveRoUrl into AppInsntance.
     */
    public static Object getConfig(EnumConfigType type){
        Object value = null;
        switch (type) {
            case UpgradeInfo:
                // Each anonymous TypeToken subclass carries the target type, so CacheUtil can
                // rebuild the stored object as that class.
                value = CacheUtil.getObject("common_config", "upgrade", new TypeToken<UpgradeInfoContent.UpgradeInfo>() {}.getType());
                break;
            case UserSummary:
                value = CacheUtil.getObject("user_data", "summary", new TypeToken<UserInfo>() { }.getType());
                break;
            case UserInfoCache:
                value = CacheUtil.getObject("user_data", "info", new TypeToken<UserInfo>() { }.getType());
                break;
            case HomePageConfig:
                value = CacheUtil.getObject("common_config", "homepage", new TypeToken<Content>() {  }.getType());
                if (value instanceof Content) {
                    AppInsntance.getInstance().setPubUnitBySyveRoUrl(((Content) value).pubUnitBySyveRoUrl);
                }
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Saving goes straight to CacheUtil under the type's pair, and types with no case are ignored;
     * nothing here updates the homePage field.
     */
    public static void setConfig(EnumConfigType type, Object cache){
        switch (type) {
            case UpgradeInfo:
                CacheUtil.saveObject("common_config", "upgrade", cache);
                break;
            case UserSummary:
                CacheUtil.saveObject("user_data", "summary", cache);
                break;
            case UserInfoCache:
                CacheUtil.saveObject("user_data", "info", cache);
                //记录扩展字段
                if (cache != null && cache instanceof UserInfo) {
                    userExtraInfo = ((UserInfo) cache).extraInfo;
                } else {
                    userExtraInfo = null;
                }
                break;
            case HomePageConfig:
                CacheUtil.saveObject("common_config", "homepage", cache);
                break;
            case StartPopupViewModel:
                CacheUtil.saveObject("config_start_popup", "config_start_popup_view_model", cache);
                break;
            case TabBar:
                CacheUtil.saveObject("config_tab_bar_type", "config_tab_bar_content", cache);
                break;
            case UnitTags:
                CacheUtil.saveObject("config_unittags_type", "config_unittags_content", cache);
                break;

            default:
                break;
        }
    }
    /**
     * Holds the home page content for the whole process once getHomePage has loaded it.
     */
    private static Content homePage;

    /**
     * 首页模块数据
     */
    public static Content getHomePage() {
        // Only the first call reads the cache, so AppInsntance receives pubUnitBySyveRoUrl once,
        // through getConfig.
        if (homePage == null) {
            homePage = (Content) ConfigCache.getConfig(EnumConfigType.HomePageConfig);
        }
        // With nothing cached, an empty Content is built and kept, so later calls return that same
        // object and never read the cache again.
        if (homePage == null) {
            homePage = new Content();
        }
        return homePage;
    }
}
