package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.syvero.libs.imageEngine.ImageOptions;

import app.image.loader.DownloadCallback;
import app.image.loader.LoadCallback;

/**
 * The image facade (com.syvero.libs.imageEngine.ImageLoader) with the shortcuts of its older
 * callers: show a url in a view with a placeholder, or fetch it as a Bitmap for a listener.
 */
public class ImageLoader extends com.syvero.libs.imageEngine.ImageLoader {

    public static void load(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void load(String url, ImageView view) {
        display(url, view);
    }

    public static void loadImage(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void displayImage(String url, ImageView view, int placeholder) {
        display(url, view, placeholder);
    }

    public static void loadImage(Context context, String url, ImageLoadListener listener) {
        preload(context, url, listener);
    }

    /** Fetches url as a Bitmap (e.g. a share picture) and reports to listener. */
    public static void preload(Context context, String url, final ImageLoadListener listener) {
        download(context, url, new DownloadCallback() {
            @Override
            public void onDownloadStart(String u, long millis) {
                if (listener != null) {
                    listener.onLoadStart(u, millis);
                }
            }

            @Override
            public void onDownloadComplete(String u, Bitmap bitmap, long millis) {
                if (listener != null) {
                    listener.onLoadComplete(u, bitmap, millis);
                }
            }

            @Override
            public void onDownloadFailure(String u, long millis) {
                if (listener != null) {
                    listener.onLoadFailed(u, millis);
                }
            }
        });
    }

    public static void load(Context context, String url, ImageLoadListener listener) {
        preload(context, url, listener);
    }

    /** A picture to show in a view, cropped or not, with a listener told how the load went. */
    public static DisplayRequest load(String url) {
        DisplayRequest request = new DisplayRequest();
        request.url(url);
        return request;
    }

    /** Told when a shown picture starts to load, has loaded (its drawable) or failed. */
    public interface DisplayListener {
        void onStarted(Object url, long bytesTotal);

        void onLoaded(Object url, Object resource, long bytesTotal);

        void onFailed(Object url, ImageLoadError error);
    }

    public static class DisplayRequest extends ImageOptions.Builder {
        private DisplayListener listener;

        /** The size the picture is shown at; the loader decodes for the view it goes into. */
        public DisplayRequest size(int width, int height) {
            return this;
        }

        public DisplayRequest crop() {
            centerCrop();
            return this;
        }

        @Override
        public DisplayRequest placeholder(int resId) {
            super.placeholder(resId);
            return this;
        }

        @Override
        public DisplayRequest error(int resId) {
            super.error(resId);
            return this;
        }

        public DisplayRequest listener(DisplayListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void into(final ImageView view) {
            if (listener == null) {
                super.into(view);
                return;
            }
            final ImageOptions options = build();
            final DisplayListener display = listener;
            if (options.placeholder != 0) {
                view.setImageResource(options.placeholder);
            }
            display.onStarted(options.url, 0);
            ImageLoader.load(view.getContext(), options, new LoadCallback() {
                @Override
                public void onProgress(Object owner, long millis) {
                }

                @Override
                public void onSuccess(Object owner, Bitmap bitmap, long millis) {
                    BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                    view.setImageDrawable(drawable);
                    display.onLoaded(options.url, drawable, millis);
                }

                @Override
                public void onFailure(Object owner, long millis) {
                    if (options.error != 0) {
                        view.setImageResource(options.error);
                    }
                    display.onFailed(options.url, new ImageLoadError(millis));
                }
            });
        }
    }
}
