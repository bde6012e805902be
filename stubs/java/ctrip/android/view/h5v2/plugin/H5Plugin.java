/*
 * Stand-in for the plugin base of the ctrip H5 container's second generation (outside code): it
 * binds and answers pages as the first one does (ctrip.android.view.h5.plugin.H5Plugin).
 */
package ctrip.android.view.h5v2.plugin;

public class H5Plugin extends ctrip.android.view.h5.plugin.H5Plugin {
}
