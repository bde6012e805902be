/* Stand-in for the Tingyun (networkbench) APM SDK, which is not served: the trace hooks do nothing, the wrappers do the wrapped work. */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object owner) {}
    public static void onClickEventExit() {}
    public static void onKeyDownAction(int keyCode, String name) {}
}
