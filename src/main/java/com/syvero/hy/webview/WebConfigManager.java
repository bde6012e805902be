package com.syvero.hy.webview;

/** Holds the container's WebConfig (a default one until HybridInitializer sets the app's). */
public class WebConfigManager {

    private static final WebConfigManager INSTANCE = new WebConfigManager();
    private WebConfig webConfig = new WebConfig();

    public static WebConfigManager getInstance() {
        return INSTANCE;
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public void setWebConfig(WebConfig webConfig) {
        if (webConfig != null) {
            this.webConfig = webConfig;
        }
    }
}
