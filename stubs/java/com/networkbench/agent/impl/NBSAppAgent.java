/* Stand-in for the Tingyun (networkbench) APM SDK, which is not served: the trace hooks do nothing, the wrappers do the wrapped work. */
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private NBSAppAgent() {}

    public static NBSAppAgent setLicenseKey(String key) { return new NBSAppAgent(); }
    public NBSAppAgent setRedirectHost(String host) { return this; }
    public NBSAppAgent withLocationServiceEnabled(boolean enabled) { return this; }
    public NBSAppAgent setHttpEnabled(boolean enabled) { return this; }
    public void start(Context context) {}
}
