/*
 * Stand-in for the ctrip foundation's app-info config (outside code): the ctrip user's auth
 * ticket. This app has no ctrip sign-in, so there is none (empty).
 */
package ctrip.foundation.config;

public class AppInfoConfig {

    public static String getUserAuth() {
        return "";
    }
}
