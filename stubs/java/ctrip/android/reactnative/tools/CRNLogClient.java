/*
 * Stand-in for the CRN WebSocket log client (the CRN runtime is outside code): there is no log
 * server here, so it never connects.
 */
package ctrip.android.reactnative.tools;

public class CRNLogClient {
    private static final CRNLogClient INSTANCE = new CRNLogClient();

    public static CRNLogClient instance() {
        return INSTANCE;
    }

    public static boolean isLogServerAvaiable() {
        return false;
    }

    public void restart() {
    }
}
