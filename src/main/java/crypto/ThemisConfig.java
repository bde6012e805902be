package crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * Body-encryption settings handed down by the codecKey API (ThemisKeyManager): whether encryption is on,
 * the server key id, the mode and the request paths (exact or by prefix) it applies to. Off until the
 * server returns keys.
 */
public class ThemisConfig {
    private static final ThemisConfig INSTANCE = new ThemisConfig();
    private volatile boolean enabled;
    private String keyId = "";
    private int mode;
    private List<String> eqPaths = new ArrayList<>();
    private List<String> prefixPaths = new ArrayList<>();

    public static ThemisConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEqPaths(List<String> paths) {
        this.eqPaths = new ArrayList<>(paths);
    }

    public void setPrefixPaths(List<String> paths) {
        this.prefixPaths = new ArrayList<>(paths);
    }
}
