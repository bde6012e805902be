package com.syvero.project.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The file path behind a Uri: a file Uri or a bare path gives its path, a content Uri the "_data"
 * column of its row (null when there is none).
 */
public class UriUtils {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }
}
