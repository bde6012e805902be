package com.raltalia.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The files behind the photo uris: content uris (type 1) go through the media store, file uris
 * (type 2) are read directly.
 */
public class CFileUtil {

    public static String getMediaRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not a media uri
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** The size in bytes, -1 when it is not known. */
    public static long getFileSize(Context context, Uri uri, int type) {
        if (type == 2) {
            File file = new File(uri.getPath());
            return file.isFile() ? file.length() : -1;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.SIZE}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // not a media uri
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
}
