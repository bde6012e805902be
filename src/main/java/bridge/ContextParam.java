package bridge;

import com.syvero.hy.plugin.PluginContext;

/** Wraps the call context handed to a plugin's execute. */
public class ContextParam {

    private final PluginContext pluginContext;

    public ContextParam(PluginContext pluginContext) {
        this.pluginContext = pluginContext;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }
}
