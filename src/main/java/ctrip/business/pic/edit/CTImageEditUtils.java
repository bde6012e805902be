package ctrip.business.pic.edit;

import ctrip.base.commoncomponent.util.CCFileStorageManagerUtil;

import java.io.File;

/**
 * File names of the picture editor: where the edited copy of a picture is written, a new file in
 * the editor's temp folder named after the original.
 */
public class CTImageEditUtils {

    public static String getEditImageFileName(String orgImagePath) {
        String name = new File(orgImagePath).getName();
        File folder = new File(CCFileStorageManagerUtil.getTempMediaPath() + "imageedit");
        return folder.getAbsolutePath() + File.separator + "edit_" + System.currentTimeMillis() + "_" + name;
    }
}
