// Stand-in for ctrip.android.reactnative.manager.CRNInstanceManager (Ctrip CRN): without the JS
// runtime there is nothing to preload.
package ctrip.android.reactnative.manager;

import ctrip.android.reactnative.CRNURL;

public class CRNInstanceManager {

    public static void preloadReactInstanceBusiness(CRNURL url) {
    }
}
