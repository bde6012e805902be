package com.raltalia.android.shortrent.manager;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the databases bundled in the assets to the device, for SQLiteDatabase to open.
 * initManager must run (MayiApplication does it at start) before getManager.
 */
public class AssetsDatabaseManager {

    private static AssetsDatabaseManager instance;

    private final Context context;

    private AssetsDatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void initManager(Context context) {
        if (instance == null) {
            instance = new AssetsDatabaseManager(context);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return instance;
    }

    /**
     * Copies the asset to the path unless a file is already there (the user's data in it stays).
     * False when the asset can't be read or the file can't be written.
     */
    public boolean copyAssetsToFilesystem(String assetName, String destPath) {
        File dest = new File(destPath);
        if (dest.exists()) {
            return true;
        }
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
