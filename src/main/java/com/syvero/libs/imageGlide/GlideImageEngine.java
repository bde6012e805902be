/*
 * Adapts the ImageEngine contract to Glide 3. init only records the config's placeholder as a
 * fallback, and each createLoader call returns a GlideLoader that turns ImageOptions into Glide
 * requests. display drives a view request with placeholder, error image, crop or circle, and for
 * string sources it adds a TrackingListener that feeds image timings to the tracker cache.
 * loadWithListener and downloadWithListener share fetch, which decodes a Bitmap into a
 * SimpleTarget. A loader must be bound to a context before use, since every Glide call goes
 * through it.
 */
package com.syvero.libs.imageGlide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.syvero.libs.imageEngine.ImageConfig;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.imageEngine.ImageOptions;
import com.syvero.libs.tracker.bean.ImgTrackerModel;

import app.image.loader.DownloadCallback;
import app.tracker.image.ImageTrackerCache;
import app.image.loader.ImageLoaderBase;
import app.image.loader.LoadCallback;

/**
 * The image engine on Glide 3: shows pictures in views (placeholder, error image, centre crop,
 * circle) and fetches them as Bitmaps for callbacks.
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * Placeholder used when a request gives none; 0 means no placeholder and, by the fallback in
     * display, no error image either.
     */
    private int defaultPlaceholder;

    @Override
    public void init(Context context, ImageConfig config) {
        // A null config leaves 0, so views then show nothing while loading.
        defaultPlaceholder = config != null ? config.placeholder : 0;
    }

    @Override
    public ImageLoaderBase createLoader() {
        return new GlideLoader();
    }

    private class GlideLoader extends ImageLoaderBase {
        private Context context;

        @Override
        public void bindContext(Context context) {
            this.context = context;
        }

        private RequestManager glide() {
            // Every request goes through the application-wide Glide manager, so loads are not
            // stopped or paused with a screen's lifecycle.
            return Glide.with(context.getApplicationContext());
        }

        @Override
        public void display(ImageView imageView, ImageOptions options) {
            // Only a view that Glide already targets holds a request (its tag) to clear; a view the
            // app tagged itself has none.
            if (imageView.getTag() instanceof Request) {
                Glide.clear(imageView);
            }
            if (options.bitmap != null) {
                imageView.setImageBitmap(options.bitmap);
                return;
            }
            // Example: with options.placeholder 0 and a config placeholder R, the placeholder is
            // R. The error image then also falls back to R unless options.error is set.
            int placeholder = options.placeholder != 0 ? options.placeholder : defaultPlaceholder;
            int error = options.error != 0 ? options.error : placeholder;
            // source picks bitmap, then file, then resource id, then url. The bitmap case was
            // handled above, so here it is a File, an Integer, a string or null.
            Object source = options.source();
            // A null or empty source makes no request: the view shows the error image, or keeps
            // its old picture when there is none.
            if (source == null || "".equals(source)) {
                if (error != 0) {
                    imageView.setImageResource(error);
                }
                return;
            }
            DrawableRequestBuilder<?> request;
            if (source instanceof java.io.File) {
                request = glide().load((java.io.File) source);
            } else if (source instanceof Integer) {
                request = glide().load((Integer) source);
            } else {
                // Anything else, in practice the url string, is loaded by its text form.
                request = glide().load(source.toString());
            }
            if (placeholder != 0) {
                request = request.placeholder(placeholder);
            }
            if (error != 0) {
                request = request.error(error);
            }
            // circle takes precedence over centerCrop. CenterCrop runs first, then CircleTransform
            // cuts the largest circle from its result.
            if (options.circle) {
                request = request.bitmapTransform(new CenterCrop(context), new CircleTransform(context));
            } else if (options.centerCrop) {
                request = request.centerCrop();
            }
            // Only url requests are tracked, since the tracker cache is keyed by url.
            if (source instanceof String) {
                request = request.listener(new TrackingListener((String) source, imageView.getContext()));
            }
            request.into(imageView);
        }

        @Override
        public void loadWithListener(final ImageOptions options, final LoadCallback listener) {
            // onProgress is sent once at the start, not as the load goes on. Unlike in
            // downloadWithListener, listener is called here without a null check.
            listener.onProgress(options, System.currentTimeMillis());
            if (options.bitmap != null) {
                listener.onSuccess(options, options.bitmap, System.currentTimeMillis());
                return;
            }
            fetch(options.source(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    listener.onSuccess(options, resource, System.currentTimeMillis());
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    listener.onFailure(options, System.currentTimeMillis());
                }
            });
        }

        @Override
        public void downloadWithListener(ImageOptions options, final DownloadCallback listener) {
            // The callbacks report options.url, even when the source fetched is a file or resource
            // and url may be null.
            final String url = options.url;
            if (listener != null) {
                listener.onDownloadStart(url, System.currentTimeMillis());
            }
            fetch(options.source(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                    if (listener != null) {
                        listener.onDownloadComplete(url, resource, System.currentTimeMillis());
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onDownloadFailure(url, System.currentTimeMillis());
                    }
                }
            });
        }

        private void fetch(Object source, SimpleTarget<Bitmap> target) {
            // The failure is reported at once, on the calling thread, without going through Glide.
            if (source == null || "".equals(source)) {
                target.onLoadFailed(new IllegalArgumentException("no image source"), null);
            } else if (source instanceof java.io.File) {
                glide().load((java.io.File) source).asBitmap().into(target);
            } else if (source instanceof Integer) {
                glide().load((Integer) source).asBitmap().into(target);
            } else {
                glide().load(source.toString()).asBitmap().into(target);
            }
        }

        @Override
        public void setPaused(Object owner, boolean paused) {
            // owner is not used: pause and resume act on the application-wide request manager, so
            // they affect every request of the app.
            if (paused) {
                glide().pauseRequests();
            } else {
                glide().resumeRequests();
            }
        }
    }

    /**
     * Records a picture loaded into a view in the ImageTrackerCache, whose listener (set by the
     * tracker's ImageTrackerPlugin) turns it into an image record of the page that shows it.
     */
    static class TrackingListener implements RequestListener<Object, GlideDrawable> {
        private final String url;
        private final String pageName;
        /**
         * Set when display builds the request, so the measured duration includes queueing and any
         * cache lookup.
         */
        private final long start = System.currentTimeMillis();

        TrackingListener(String url, Context context) {
            this.url = url;
            // Records are attributed to the class name of the view's context, usually its
            // Activity.
            this.pageName = context.getClass().getSimpleName();
            // Only the first pending load of a url adds a model; a second view loading the same
            // url meanwhile shares that model.
            if (!ImageTrackerCache.getInstance().contains(url)) {
                ImgTrackerModel model = new ImgTrackerModel();
                model.url = url;
                ImageTrackerCache.getInstance().addModel(model);
            }
        }

        @Override
        public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
            // A failed load drops the pending model without a report; returning false lets Glide
            // still show the error image.
            ImageTrackerCache.getInstance().remove(url);
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target,
                boolean isFromMemoryCache, boolean isFirstResource) {
            // When the model is already gone, for example taken by another load of the same url,
            // nothing is reported.
            ImgTrackerModel imgModel = ImageTrackerCache.getInstance().remove(url);
            if (imgModel != null) {
                imgModel.duration = System.currentTimeMillis() - start;
                imgModel.width = resource.getIntrinsicWidth();
                imgModel.height = resource.getIntrinsicHeight();
                // Glide hands on the decoded picture, not the bytes fetched: its size stands for them.
                if (resource instanceof GlideBitmapDrawable) {
                    // getByteCount is width × height × bytes per pixel; for example, a 1000×1000
                    // ARGB_8888 bitmap gives 4,000,000.
                    imgModel.size = ((GlideBitmapDrawable) resource).getBitmap().getByteCount();
                }
                ImageTrackerCache.getInstance().notifyListener(pageName, imgModel);
            }
            // Returning false lets Glide set the drawable on the target as usual.
            return false;
        }
    }

    /** Crops the picture to the largest centred circle. */
    static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Example: a 300×200 source gives size 200, x 50 and y 0, so the middle 200×200 square
            // is used.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // A bitmap of that size from Glide's pool is reused when one is free; otherwise a new
            // one is made.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The circle never reaches past the square's edges, so the shader paints it only with
            // the square's own pixels.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache keys, so changing it makes circle results already in
            // the cache miss.
            return "syvero.circle";
        }
    }
}
