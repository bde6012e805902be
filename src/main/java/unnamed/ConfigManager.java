package unnamed;

import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;

/** Reads the merchant config that AppConfigCleaner keeps (null until it was loaded). */
public class ConfigManager {

    public static StoreHomeInfo getStoreHomeInfo() {
        return AppConfigCleaner.getStoreHomeInfo();
    }

    public static ConfigContent getConfigContent() {
        return AppConfigCleaner.getConfig();
    }

    public static ConfigContent getConfig() {
        return AppConfigCleaner.getConfig();
    }
}
