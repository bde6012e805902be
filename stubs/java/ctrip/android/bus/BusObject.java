/*
 * Stand-in for the ctrip bus framework (outside code): a module's entry on the bus, named by the
 * host part of the bus names it answers ("devtools" answers "devtools/...").
 */
package ctrip.android.bus;

import android.content.Context;

public abstract class BusObject {

    public interface AsyncCallResultListener {
        void asyncCallResult(String resultCode, Object... results);
    }

    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public abstract Object doDataJob(Context context, String name, Object... objects);

    public abstract void doAsyncDataJob(Context context, String name, AsyncCallResultListener listener, Object... objects);

    public abstract Object doURLJob(Context context, String url);

    public abstract void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener);
}
