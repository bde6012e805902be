package unnamed;

import com.syvero.project.config.HostUrlConfig;

import java.util.Locale;

/**
 * URL of the static map picture of a point, width x height pixels, served by the CLIENT host of
 * the current environment (the map SDK itself draws nothing here).
 */
public class StaticMapUtils {

    public static String buildUrl(double latitude, double longitude, int width, int height) {
        return String.format(Locale.US, "%s/staticmap?location=%.6f,%.6f&size=%d*%d&zoom=15",
                HostUrlConfig.getHost("CLIENT"), longitude, latitude, width, height);
    }
}
