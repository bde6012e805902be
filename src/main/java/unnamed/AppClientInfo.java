package unnamed;

import android.os.Build;

import com.syvero.base.util.JsonUtils;
import com.syvero.project.modle.AppInsntance;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes this client to the server (the X-App-Client header): its app, version, channel, device
 * and system, read from AppInsntance each time, as a JSON object.
 */
public class AppClientInfo {

    private static final AppClientInfo INSTANCE = new AppClientInfo();

    public static AppClientInfo getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        AppInsntance app = AppInsntance.getInstance();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("platform", "android");
        info.put("appId", String.valueOf(app.getAppIDEnum()));
        info.put("version", app.getVersionName());
        info.put("versionCode", app.getVersionCode());
        info.put("channelCode", app.getChannelCode());
        info.put("deviceId", app.getDeviceID());
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        return JsonUtils.toJson(info);
    }
}
