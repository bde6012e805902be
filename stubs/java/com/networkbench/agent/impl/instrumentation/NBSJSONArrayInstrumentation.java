/* Stand-in for the Tingyun (networkbench) APM SDK, which is not served: the trace hooks do nothing, the wrappers do the wrapped work. */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {
    public static JSONArray init(String json) throws JSONException { return new JSONArray(json); }
    public static String toString(JSONArray array) { return array.toString(); }
}
