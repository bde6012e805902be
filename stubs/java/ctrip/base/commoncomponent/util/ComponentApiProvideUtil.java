/*
 * Stand-in for the ctrip common-component API bridge (outside code). The real one asks the host's
 * localization service ("Shark") for a key's text. This app has no such service, so every lookup
 * yields nothing and ComponentLanguageManager falls back to the model's default text.
 */
package ctrip.base.commoncomponent.util;

public class ComponentApiProvideUtil {

    public static String getSharkStringWithAppid(String appid, String key) {
        return null;
    }
}
