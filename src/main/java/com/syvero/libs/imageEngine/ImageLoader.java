/*
 * Keeps the context, engine and config in static fields set by init, then routes requests through
 * a fresh engine loader made by with(context). The load, loadUrl and with(File) overloads only
 * start an ImageOptions.Builder, whose into(view) comes back to display. With no engine, the
 * callback methods report failure at once and setPaused does nothing.
 */
package com.syvero.libs.imageEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

import app.image.loader.DownloadCallback;
import app.image.loader.ImageLoaderBase;
import app.image.loader.LoadCallback;

/**
 * The app's static image facade. {@link #init} (run by the start) picks the engine; requests made
 * before that, or with no engine, show their placeholder. The unnamed ImageLoader names extend it.
 */
public class ImageLoader {

    private static Context appContext;
    private static ImageEngine engine;
    private static ImageConfig config;

    public static void init(Context context, ImageEngine imageEngine, ImageConfig imageConfig) {
        // The application context is kept when there is one, so a static field does not hold on to
        // a screen; the given context is the fallback.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        engine = imageEngine;
        config = imageConfig;
        // A null engine is allowed: with then returns null and each call falls back to a
        // placeholder, a failure callback or nothing.
        if (engine != null) {
            engine.init(appContext, imageConfig);
        }
    }

    public static ImageConfig getConfig() {
        return config;
    }

    /** A loader of the engine bound to context; null before init. */
    public static app.image.loader.ImageLoader with(Context context) {
        if (engine == null) {
            return null;
        }
        // A new loader per call; it receives the engine and its context here, not from
        // createLoader.
        ImageLoaderBase loader = engine.createLoader();
        loader.setEngine(engine);
        // A null context falls back to the one from init; before init this line is not reached,
        // because the engine is still null.
        loader.bindContext(context != null ? context : appContext);
        return loader;
    }

    public static ImageOptions.Builder load(String url) {
        return new ImageOptions.Builder().url(url);
    }

    public static ImageOptions.Builder loadUrl(String url) {
        return load(url);
    }

    public static ImageOptions.Builder loadBitmap(Bitmap bitmap) {
        return new ImageOptions.Builder().bitmap(bitmap);
    }

    public static ImageOptions.Builder load(Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    public static ImageOptions.Builder with(File file) {
        return new ImageOptions.Builder().file(file);
    }

    public static ImageOptions.Builder load(File file) {
        return with(file);
    }

    public static void display(ImageView view, ImageOptions options) {
        if (view == null || options == null) {
            return;
        }
        app.image.loader.ImageLoader loader = with(view.getContext());
        // Without an engine the view still gets something: a given bitmap first, else the
        // placeholder. A url with no placeholder leaves the view as it was.
        if (loader != null) {
            loader.display(view, options);
        } else if (options.bitmap != null) {
            view.setImageBitmap(options.bitmap);
        } else if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
    }

    public static void display(String url, ImageView view, int placeholder) {
        load(url).placeholder(placeholder).into(view);
    }

    public static void display(String url, ImageView view) {
        load(url).into(view);
    }

    /** Fetches the picture as a Bitmap and reports to callback (fails at once with no engine). */
    public static void download(Context context, String url, DownloadCallback callback) {
        app.image.loader.ImageLoader loader = with(context);
        if (loader == null) {
            if (callback != null) {
                // The failure carries the url and the current time, as the engine's own failures
                // do.
                callback.onDownloadFailure(url, System.currentTimeMillis());
            }
            return;
        }
        loader.downloadWithListener(load(url).build(), callback);
    }

    public static void downloadImage(Context context, String url, DownloadCallback callback) {
        download(context, url, callback);
    }

    /**
     * Same as download; it differs from the callback load below only by its argument types.
     */
    public static void load(Context context, String url, DownloadCallback callback) {
        download(context, url, callback);
    }

    public static void load(Context context, ImageOptions options, LoadCallback callback) {
        app.image.loader.ImageLoader loader = with(context);
        if (loader == null) {
            if (callback != null) {
                callback.onFailure(options, System.currentTimeMillis());
            }
            return;
        }
        loader.loadWithListener(options, callback);
    }

    /** Pauses or resumes the requests of owner (an Activity or Fragment), e.g. while a list flings. */
    public static void setPaused(Context context, Object owner, boolean paused) {
        app.image.loader.ImageLoader loader = with(context);
        if (loader != null) {
            loader.setPaused(owner, paused);
        }
    }
}
