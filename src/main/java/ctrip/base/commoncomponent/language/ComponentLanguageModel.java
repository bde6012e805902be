package ctrip.base.commoncomponent.language;

/**
 * One localizable text of the media components: the localization key and the Chinese text shown
 * when the lookup yields nothing. ComponentLanguageData makes them; ComponentLanguageManager reads
 * them. The app id names the localization table; none is given, so the lookup uses the default.
 */
public class ComponentLanguageModel {

    private final String sharkKey;
    private final String defaultValue;
    private String appid;

    public ComponentLanguageModel(String sharkKey, String defaultValue) {
        this.sharkKey = sharkKey;
        this.defaultValue = defaultValue;
    }

    public String getSharkKey() {
        return sharkKey;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getAppid() {
        return appid;
    }
}
