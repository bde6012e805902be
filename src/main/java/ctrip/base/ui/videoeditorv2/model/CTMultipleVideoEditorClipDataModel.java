package ctrip.base.ui.videoeditorv2.model;

import java.io.Serializable;

/**
 * The part of a video kept by the clip action, from startTime to endTime in milliseconds. A clip
 * whose end is not after its start cuts nothing.
 */
public class CTMultipleVideoEditorClipDataModel implements Serializable {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean hasCutTime() {
        return endTime > startTime;
    }
}
