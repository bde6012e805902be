/*
 * Stand-in for the command reader of the ctrip H5 container's second generation (outside code):
 * it reads pages' calls as the first one does (ctrip.android.view.h5.plugin.H5URLCommand).
 */
package ctrip.android.view.h5v2.plugin;

public class H5URLCommand extends ctrip.android.view.h5.plugin.H5URLCommand {
    public H5URLCommand(String jsonText, String mode) {
        super(jsonText, mode);
    }
}
