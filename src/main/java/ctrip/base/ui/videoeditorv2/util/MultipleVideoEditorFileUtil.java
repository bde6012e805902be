/*
 * Writes a bitmap as a PNG cover image into a temp-media subfolder and returns the written file's
 * absolute path. The folder constants are built once, at class load, from the shared temp media
 * path.
 */
package ctrip.base.ui.videoeditorv2.util;

import android.graphics.Bitmap;

import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;

import java.io.File;
import java.io.FileOutputStream;

public class MultipleVideoEditorFileUtil {

    /**
     * Root for this editor's files under the temp media path, ending with a separator so subfolder
     * names can be appended directly.
     */
    private static final String MUL_VIDEO_EDITOR_BASE_FOLDER = CCFileStorageManagerUtil.getTempMediaPath() + "videoeditor" + File.separator;

    public static final String MUL_VIDEO_EDITOR_CUT_FOLDER = MUL_VIDEO_EDITOR_BASE_FOLDER + "cut" + File.separator;

    public static final String MUL_VIDEO_EDITOR_FILE_PREFIX = "ctrip_";
    public static final String MUL_VIDEO_EDITOR_COVER_IMAGE_FOLDER = MUL_VIDEO_EDITOR_BASE_FOLDER + "cover" + File.separator;;

    public static String saveCoverBitmapToDisk(Bitmap bm) {
        if (bm == null) {
            return null;
        }
        FileOutputStream fOut = null;
        File coverFile = null;
        try {
            File folder = new File(MUL_VIDEO_EDITOR_COVER_IMAGE_FOLDER);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Names are unique only down to the millisecond; two saves in the same millisecond
            // target the same file.
            String fileName = MUL_VIDEO_EDITOR_FILE_PREFIX + System.currentTimeMillis() + ".png";
            coverFile = new File(folder.getAbsolutePath() + File.separator + fileName);
            fOut = new FileOutputStream(coverFile);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
            coverFile = null;
        } finally {
            try {
                if (fOut != null) {
                    fOut.close(); // do not forget to close the stream
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The path is returned only if creating, opening and compressing did not throw. It is null
        // for a null bitmap or any such failure.
        return coverFile != null ? coverFile.getAbsolutePath() : null;
    }
}
