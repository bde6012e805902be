package bridge;

import com.syvero.hy.plugin.PluginManager;

/** Makes the bridge of a hybrid session. */
public class JsBridgeFactory {

    public JsBridge create(String sessionId, PluginManager pluginManager) {
        return new WebViewJsBridge(pluginManager);
    }
}
