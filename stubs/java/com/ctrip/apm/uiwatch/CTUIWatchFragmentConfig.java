// Stand-in for Ctrip's APM UI-watch SDK (com.ctrip.apm.uiwatch): the config interface a screen
// implements to tell the watcher how to watch its fragments. No watcher runs in this build.
package com.ctrip.apm.uiwatch;

public interface CTUIWatchFragmentConfig {
    boolean coverWatchingFragment();

    boolean enableFragmentWatch();
}
