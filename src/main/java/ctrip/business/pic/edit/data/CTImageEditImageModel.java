package ctrip.business.pic.edit.data;

import java.io.Serializable;

/**
 * A picture to edit: the original's path and the path the edited copy is written to.
 */
public class CTImageEditImageModel implements Serializable {

    private String orgImagePath;
    private String editImagePath;

    public String getOrgImagePath() {
        return orgImagePath;
    }

    public void setOrgImagePath(String orgImagePath) {
        this.orgImagePath = orgImagePath;
    }

    public String getEditImagePath() {
        return editImagePath;
    }

    public void setEditImagePath(String editImagePath) {
        this.editImagePath = editImagePath;
    }
}
