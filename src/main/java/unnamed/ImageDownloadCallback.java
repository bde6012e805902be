package unnamed;

import app.image.loader.DownloadCallback;

/** Told how an ImageDownloader download went: the image engine's DownloadCallback under this name. */
public interface ImageDownloadCallback extends DownloadCallback {
}
