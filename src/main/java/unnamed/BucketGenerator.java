package unnamed;

import android.text.TextUtils;

/**
 * Puts a device in an A/B test bucket from its device id: the same id always gets the same
 * bucket, and ids split evenly between "A" and "B". A device without an id is in "A".
 */
public class BucketGenerator {

    public String generate(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "A";
        }
        return (deviceId.hashCode() & 1) == 0 ? "A" : "B";
    }
}
