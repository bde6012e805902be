// Stand-in for com.facebook.react.ReactInstanceManager as forked by Ctrip CRN (getCRNInstanceInfo
// is CRN-only): tells whether the page of the instance has rendered.
package com.facebook.react;

public class ReactInstanceManager {

    public static class CRNInstanceInfo {
        public boolean isRendered;
    }

    private final CRNInstanceInfo instanceInfo = new CRNInstanceInfo();

    public CRNInstanceInfo getCRNInstanceInfo() {
        return instanceInfo;
    }
}
