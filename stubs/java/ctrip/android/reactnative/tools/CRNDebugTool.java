/*
 * Stand-in for the CRN debug tool (the CRN runtime is outside code): its preference store, and
 * the CRN profile switch kept there under "crn_ws_debug_switch".
 */
package ctrip.android.reactnative.tools;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

public class CRNDebugTool {

    public static SharedPreferences getCRNSP() {
        return FoundationContextHolder.getContext().getSharedPreferences("crn_debug_tool", Context.MODE_PRIVATE);
    }

    public static boolean isCRNLogOpen() {
        return getCRNSP().getBoolean("crn_ws_debug_switch", false);
    }
}
