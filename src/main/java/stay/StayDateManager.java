package stay;

import cache.LocationCache;

/** The stay dates the user chose, as the article pages reach them: held by cache.LocationCache. */
public class StayDateManager {

    public static LocationCache getInstance() {
        return LocationCache.getInstance();
    }
}
