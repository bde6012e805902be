// ctrip.android.reactnative.plugins.CRNPlugin: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: a native plugin that CRN
// pages call by its name.
package ctrip.android.reactnative.plugins;

public interface CRNPlugin {
    String getPluginName();
}
