package ctrip.foundation.storage;

/** One key of a CTKVStorage domain as the debugging tools show it: key, value and expiry. */
public class MMKVFlipperDetail {
    private final String key;
    private final String value;
    private final long expire;

    public MMKVFlipperDetail(String key, String value, long expire) {
        this.key = key;
        this.value = value;
        this.expire = expire;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getExpire() {
        return expire;
    }
}
