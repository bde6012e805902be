/*
 * Stand-in for the ActivityRouter library (com.github.mzule.activityrouter), which no registry
 * serves: a route that calls a method instead of opening an activity.
 */
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.os.Bundle;

public interface MethodInvoker {
    void invoke(Context context, Bundle bundle);
}
