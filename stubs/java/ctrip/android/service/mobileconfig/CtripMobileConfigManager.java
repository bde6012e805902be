/*
 * Stand-in for the ctrip mobile-config service (outside code; its config server is not
 * reachable): the configs fetched from the server (none here, so a fetch reports failure) mixed
 * with the values set locally for debugging, which override them by category.
 */
package ctrip.android.service.mobileconfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtripMobileConfigManager {

    public static class CtripMobileConfigModel {
        public String configCategory;
        public String configContent;
        public boolean fromLocal;
    }

    public interface CtripMobileConfigCallBack {
        void mobileConfigCallback(boolean success);
    }

    private static final Map<String, CtripMobileConfigModel> REMOTE = new LinkedHashMap<>();
    private static final Map<String, CtripMobileConfigModel> LOCAL = new LinkedHashMap<>();

    public static synchronized List<CtripMobileConfigModel> getMobileConfigListMixLocal() {
        Map<String, CtripMobileConfigModel> mixed = new LinkedHashMap<>(REMOTE);
        mixed.putAll(LOCAL);
        return new ArrayList<>(mixed.values());
    }

    public static synchronized List<CtripMobileConfigModel> getHighPriorityMobileConfigListForDebug() {
        return new ArrayList<>(REMOTE.values());
    }

    public static synchronized List<CtripMobileConfigModel> getLowPriorityMobileConfigListForDebug() {
        return new ArrayList<>();
    }

    public static synchronized void setLocalMobileConfigForFlipper(String category, CtripMobileConfigModel model) {
        model.configCategory = category;
        model.fromLocal = true;
        LOCAL.put(category, model);
    }

    public static synchronized void recoverLocalMobileConfig(String category) {
        LOCAL.remove(category);
    }

    public static synchronized void removeAllLocalMobileConfig() {
        LOCAL.clear();
    }

    public static void sendGetMobileConfigs(CtripMobileConfigCallBack callBack) {
        if (callBack != null) {
            callBack.mobileConfigCallback(false);
        }
    }
}
