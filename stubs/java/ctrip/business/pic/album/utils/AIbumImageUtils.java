/*
 * Stand-in for the ctrip album's picture helpers (outside code): where a photo was taken, from its
 * EXIF data, as {longitude, latitude}; {0, 0} when it has none or can't be read.
 */
package ctrip.business.pic.album.utils;

import android.media.ExifInterface;

import java.io.IOException;

public class AIbumImageUtils {

    public static double[] getImageLocation(String path) {
        double[] location = new double[]{0, 0};
        if (path == null) {
            return location;
        }
        try {
            float[] latLong = new float[2];
            if (new ExifInterface(path).getLatLong(latLong)) {
                location[0] = latLong[1];
                location[1] = latLong[0];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return location;
    }
}
