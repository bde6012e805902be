/*
 * Stand-in for the ctrip devtools WebDAV server (outside code): there is no WebDAV server in this
 * build, so starting it does nothing.
 */
package ctrip.android.devtools.webdav.activity;

import android.content.Context;

public class WebDAVUtilities {

    public static void startWServer(Context context) {
    }
}
