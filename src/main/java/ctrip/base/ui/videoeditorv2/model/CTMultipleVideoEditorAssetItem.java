package ctrip.base.ui.videoeditorv2.model;

import java.io.Serializable;

/**
 * One video of the multiple video editor: its file path and the clip chosen on it. The inner
 * attribute is the editor's own working state (id, deleted mark, length read from the file); the
 * editor clears it when it opens and again before handing the videos back.
 */
public class CTMultipleVideoEditorAssetItem implements Serializable {

    private String assetPath;
    private CTMultipleVideoEditorClipDataModel clipData;
    private InnerAttribute innerAttribute;

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public CTMultipleVideoEditorClipDataModel getClipData() {
        return clipData;
    }

    public void setClipData(CTMultipleVideoEditorClipDataModel clipData) {
        this.clipData = clipData;
    }

    public InnerAttribute innerAttribute() {
        if (innerAttribute == null) {
            innerAttribute = new InnerAttribute();
        }
        return innerAttribute;
    }

    public void clearInnerAttribute() {
        innerAttribute = null;
    }

    /** The editor's working state of one video. */
    public static class InnerAttribute implements Serializable {
        public String id;
        public boolean isDeleted;
        public long videoLength;
    }
}
