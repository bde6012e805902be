package extra;

import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.PluginContext;

/**
 * A global plugin that HybridInitializer registers. The tree names no API for it, so it declares
 * none and PluginLoader maps no page call to it.
 */
public class ExtraPlugin extends AbstractJsPlugin<Object> {

    @Override
    public void onResult(PluginContext context, String apiName, Object result) {
    }
}
