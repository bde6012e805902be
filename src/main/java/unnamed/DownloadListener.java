package unnamed;

import java.io.File;

/**
 * Told how the APK download of an upgrade goes: its progress (percent), its end, and when the APK
 * is ready to install (or the install permission must be asked for first).
 */
public interface DownloadListener {
    void onDownloadComplete();

    void onDownloadProgressUpdate(int progress);

    void onStartPermissionSetting();

    void onStartInstall(File file);
}
