/* Stand-in for the Tingyun (networkbench) APM SDK, which is not served: the trace hooks do nothing, the wrappers do the wrapped work. */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object owner) {}
    public static void onClickEventExit() {}
    public static void onItemClickEnter(View view, int position, Object owner) {}
    public static void onItemClickExit() {}
    public static void onItemSelectedEnter(View view, int position, Object owner) {}
    public static void onItemSelectedExit() {}
    public static void onPageSelectedEnter(int position, Object owner) {}
    public static void onPageSelectedExit() {}
    public static void onPostCreateEvent(String name) {}
    public static void onPostResumeEvent(String name) {}
}
