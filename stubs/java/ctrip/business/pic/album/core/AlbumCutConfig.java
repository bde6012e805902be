/*
 * Stand-in for the ctrip album's crop settings (outside code). The system picker doesn't crop;
 * the settings are kept as the page sent them.
 */
package ctrip.business.pic.album.core;

public class AlbumCutConfig {
    public enum SCALE_TYPE {
        FREE, RATIO_4_3
    }

    private String finishText;
    private SCALE_TYPE scaleType = SCALE_TYPE.FREE;
    private double aspectRatio;

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public void setScaleType(SCALE_TYPE scaleType) {
        this.scaleType = scaleType;
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
