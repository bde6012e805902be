/*
 * Stand-in for the ctrip common-component file storage helper (outside code): the folder where the
 * media components (picker, uploader, video editor) keep temporary files, the app's cache folder
 * plus "media/", ending with a separator.
 */
package ctrip.base.commoncomponent.util;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

public class CCFileStorageManagerUtil {

    public static String getTempMediaPath() {
        File folder = new File(FoundationContextHolder.getContext().getCacheDir(), "media");
        return folder.getAbsolutePath() + File.separator;
    }
}
