/*
 * Dispatches bus calls by their name string. The synchronous and asynchronous data jobs both
 * recognise the same two names: one starts the WebDAV server and the other opens DevToolsActivity.
 * Any other name does nothing, and URL jobs are not handled at all.
 */
package ctrip.android.devtools;

import android.content.Context;
import android.content.Intent;

import ctrip.android.bus.BusObject;
import ctrip.android.devtools.activity.DevToolsActivity;
import ctrip.android.devtools.webdav.activity.WebDAVUtilities;

/**
 *
 * 给Bus框架其它工程提供API
 */
public class DevToolsBusObject extends BusObject {
    public DevToolsBusObject(String name) {
        super(name);
    }

    @Override
    public Object doDataJob(Context context, String name, Object... objects) {
        if ("devtools/startupserver".equals(name)) {
            WebDAVUtilities.startWServer(context);
        } else if ("devtools/enterDevToolsHome".equals(name)) {
            context.startActivity(new Intent(context, DevToolsActivity.class));
        }
        // The result is always null, even when a name matched, so callers get no success signal
        // back.
        return null;
    }

    @Override
    public void doAsyncDataJob(Context context, String name, AsyncCallResultListener listener, Object... objects) {
        // The listener is never invoked, so an async caller receives no completion callback from
        // either branch.
        if ("devtools/startupserver".equals(name)) {
            WebDAVUtilities.startWServer(context);
        } else if ("devtools/enterDevToolsHome".equals(name)) {
            context.startActivity(new Intent(context, DevToolsActivity.class));
        }
    }

    @Override
    public Object doURLJob(Context context, String s) {
        // No URL routes are handled here, so this always returns null.
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String s, AsyncCallResultListener listener) {

    }
}
