package com.raltalia.common.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Scales and compresses the photos before they are uploaded.
 */
public class CThumbnailUtil {

    /**
     * Decodes the photo at the uri no larger than about maxWidth x maxHeight (sampled down by
     * powers of two); null when it can't be read. The density is kept for the decoded bitmap.
     */
    public static Bitmap scaleBitmap(Uri uri, ContentResolver resolver, int maxWidth, int maxHeight, float density) {
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            close(in);
            int sample = 1;
            while (maxWidth > 0 && maxHeight > 0
                    && (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inDensity = (int) (density * 160);
            in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static InputStream compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
