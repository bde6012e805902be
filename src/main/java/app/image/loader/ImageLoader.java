/*
 * Image loading contract: display into an ImageView, load with LoadCallback events, download with
 * DownloadCallback events, and pause or resume per owner.
 */
package app.image.loader;

import android.widget.ImageView;

import com.syvero.libs.imageEngine.ImageOptions;

public interface ImageLoader {

    void display(ImageView imageView, ImageOptions options);

    void loadWithListener(ImageOptions options, LoadCallback listener);

    void downloadWithListener(ImageOptions options, DownloadCallback listener);

    void setPaused(Object owner, boolean paused);
}
