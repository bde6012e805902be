// ctrip.android.reactnative.manager.CRNInstanceManager: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: without the JS
// runtime there is nothing to preload.
package ctrip.android.reactnative.manager;

import ctrip.android.reactnative.CRNURL;

public class CRNInstanceManager {

    public static void preloadReactInstanceBusiness(CRNURL url) {
    }
}
