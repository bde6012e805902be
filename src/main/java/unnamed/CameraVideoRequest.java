package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * What the Flutter page asks of the video camera and gets back from it: which slot the video is
 * for (type, index), the place it must be shot at (latitude, longitude, and whether the distance
 * to it is checked), the shooting guide pictures, and after shooting the video file and its cover
 * picture. Read from the Flutter call's arguments by Gson, so the names are the arguments' keys.
 */
public class CameraVideoRequest implements Serializable {

    private String type;
    private int index;
    private String videoFileUrl;
    private String frontCoverUrl;
    private double longitude;
    private double latitude;
    private boolean limitDistanceCheck;
    private List picGuide;

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean isLimitDistanceCheck() {
        return limitDistanceCheck;
    }

    public List getPicGuide() {
        return picGuide;
    }

    public void setPicGuide(List picGuide) {
        this.picGuide = picGuide;
    }
}
