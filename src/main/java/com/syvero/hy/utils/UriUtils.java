/*
 * Resolves a content Uri to a file path by querying the application context's content resolver for
 * the _data column.
 */
package com.syvero.hy.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hybrid.HybridManager;

public class UriUtils {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5793930720439709551L;

    public UriUtils() {
    }

    public static String getFilePath(Uri pictureUri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/net/Uri;)Ljava/lang/String;", pictureUri);
        } else {
            Context context = HybridManager.getInstance().getContext();
            String[] proj = new String[]{"_data"};
            Cursor cursor = context.getContentResolver().query(pictureUri, proj, (String) null, (String[]) null, (String) null);
            // A provider that returns no cursor yields null.
            if (cursor == null) {
                return null;
            } else {
                try {
                    // Only the first row is read; a missing _data column throws here, and the
                    // exception is printed before the method returns null.
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();
                    String path = cursor.getString(columnIndex);
                    return path;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the return inside try, so the cursor is always
                    // closed.
                    cursor.close();
                }

                return null;
            }
        }
    }
}
