/*
 * Serializable holder for the longest and shortest clip durations allowed; both default to 0, and
 * the setters store values as given without checking one against the other.
 */
package ctrip.base.ui.videoeditorv2.configs;

import java.io.Serializable;

public class CTMultipleVideoEditorClipConfig implements Serializable{
    /**
     * 视频最长裁剪时长限制
     */
    private int maxTimeLimit;

    /**
     * 视频最短裁剪时长限制
     */
    private int minTimeLimit;

    public int getMaxTimeLimit() {
        return maxTimeLimit;
    }

    public void setMaxTimeLimit(int maxTimeLimit) {
        this.maxTimeLimit = maxTimeLimit;
    }

    public int getMinTimeLimit() {
        return minTimeLimit;
    }

    public void setMinTimeLimit(int minTimeLimit) {
        this.minTimeLimit = minTimeLimit;
    }
}
