// Stand-in for ctrip.android.reactnative.plugins.CRNPlugin (Ctrip CRN): a native plugin that CRN
// pages call by its name.
package ctrip.android.reactnative.plugins;

public interface CRNPlugin {
    String getPluginName();
}
