/*
 * Stand-in for the ctrip album's filter settings (outside code). The system picker has no filters;
 * the settings are kept as the page sent them. RATIO_STATE lists the crop ratios in the order of
 * the numbers that the page sends (0, 1, 2, 3).
 */
package ctrip.business.pic.album.core;

import java.util.ArrayList;

public class AlbumFilterConfig {
    public enum RATIO_STATE {
        RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_16_9
    }

    private String bizType;
    private boolean showFilter;
    private boolean returnOrigin;
    private ArrayList<RATIO_STATE> ratioState;
    private String cameraMaskImageUrl;

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void showFilter() {
        showFilter = true;
    }

    public void setReturnOrigin() {
        returnOrigin = true;
    }

    public void setRatioState(ArrayList<RATIO_STATE> ratioState) {
        this.ratioState = ratioState;
    }

    public void setCameraMaskImageUrl(String cameraMaskImageUrl) {
        this.cameraMaskImageUrl = cameraMaskImageUrl;
    }
}
