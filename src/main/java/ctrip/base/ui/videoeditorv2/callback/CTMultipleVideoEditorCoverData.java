package ctrip.base.ui.videoeditorv2.callback;

import java.io.Serializable;

/**
 * The cover chosen in the video editor: the saved picture's path and the video time (ms) it was
 * taken at. Handed back in the editor's result.
 */
public class CTMultipleVideoEditorCoverData implements Serializable {

    private String coverPath;
    private long coverTime;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getCoverTime() {
        return coverTime;
    }

    public void setCoverTime(long coverTime) {
        this.coverTime = coverTime;
    }
}
