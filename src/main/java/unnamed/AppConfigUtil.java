package unnamed;

import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.model.EnumConfigType;

/** Saves app config values (such as the home pop-up JSON from a CRN page) in the config cache. */
public class AppConfigUtil {

    public static void save(EnumConfigType type, Object value) {
        ConfigCache.save(type, value);
    }
}
