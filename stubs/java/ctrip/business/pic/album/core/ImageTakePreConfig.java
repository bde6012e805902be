/*
 * Stand-in for the ctrip album's camera preview settings (outside code): the finish button's text.
 */
package ctrip.business.pic.album.core;

public class ImageTakePreConfig {
    private String finishText;

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }
}
