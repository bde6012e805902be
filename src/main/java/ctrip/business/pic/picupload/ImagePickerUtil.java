/*
 * Reads the source twice, first for its size only and then decoded at a power-of-two reduction. It
 * optionally turns the pixels upright, then re-encodes them as JPEG at falling quality into memory
 * before one write to the target. EXIF tags are then copied from the source onto the written file,
 * so the target must already exist at that step. Returns null when the source cannot be decoded;
 * IO errors from EXIF or the file write reach the caller, who can pass them to logImageHandleErro.
 */
package ctrip.business.pic.picupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shrinks a picture before it is uploaded: scales it down and lowers the JPEG quality until it
 * fits maxSize bytes, turns it upright from its EXIF orientation when asked, and copies the EXIF
 * data over when asked. The result is written to the target path, whose path is returned.
 */
public class ImagePickerUtil {

    private static final String TAG = "ImagePickerUtil";
    private static final int MAX_SIDE = 1920;

    public static String compressImageByScaleSize(String srcPath, String targetPath, int maxSize,
                                                  boolean needExif, boolean needRotate) throws IOException {
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated; a missing file or one that is not an image leaves them at zero or below, so
        // null is returned.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the longest side at or
        // above 1920, using integer division. For 4000x3000: 4000/2=2000 is at least 1920, so the
        // size becomes 2; then 4000/4=1000 stops the loop and the decode is 2000x1500. A
        // 3000-pixel side gives 1500 at once and keeps size 1, so the result can be up to just
        // under twice MAX_SIDE.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        ExifInterface srcExif = new ExifInterface(srcPath);
        if (needRotate) {
            // Only the three pure rotations map to an angle; mirrored and other orientation values
            // give 0 and leave the pixels as decoded.
            int degrees = degreesOf(srcExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lowers quality in steps of 10 from 90, re-encoding into the cleared buffer each time,
        // until the data fits maxSize or quality reaches 10, so there are at most nine encodings;
        // at 10 the data is kept even if still larger. With maxSize 200000: 350 KB at 90, 260 KB
        // at 80, then 190 KB at 70 stops the loop.
        while (out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File target = new File(targetPath);
        // A bare file name has no parent, so folder creation is skipped for it.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
        }
        if (needExif) {
            ExifInterface targetExif = new ExifInterface(targetPath);
            for (String tag : new String[]{ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
                    ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
                    ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF}) {
                String value = srcExif.getAttribute(tag);
                if (value != null) {
                    targetExif.setAttribute(tag, value);
                }
            }
            // Without rotation the pixels keep the source's orientation, so its orientation tag is
            // carried over for viewers to turn them; after rotation the pixels are already upright
            // and the tag is left off.
            if (!needRotate) {
                targetExif.setAttribute(ExifInterface.TAG_ORIENTATION,
                        srcExif.getAttribute(ExifInterface.TAG_ORIENTATION));
            }
            targetExif.saveAttributes();
        }
        return targetPath;
    }

    /**
     * Maps an EXIF orientation to the degrees handed to Matrix.postRotate.
     */
    private static int degreesOf(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Logs a picture that could not be shrunk, with where it came from and where it was going. */
    public static void logImageHandleErro(Exception e, String srcPath, String targetPath, String scene) {
        LogUtil.e(TAG, scene + " " + srcPath + " -> " + targetPath + ": " + e);
        // The same details also go into a map keyed scene, src, target and error, sent as the dev
        // trace o_image_handle_error.
        Map<String, Object> data = new HashMap<>();
        data.put("scene", scene);
        data.put("src", srcPath);
        data.put("target", targetPath);
        data.put("error", String.valueOf(e));
        UBTLogUtil.logDevTrace("o_image_handle_error", data);
    }
}
