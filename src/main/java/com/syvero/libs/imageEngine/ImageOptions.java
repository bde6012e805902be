package com.syvero.libs.imageEngine;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * One image request: its source (url, file, bitmap or resource), the placeholder and error
 * images, and how it is drawn. Built through {@link Builder}, which {@code ImageLoader.load(..)}
 * hands out; {@code into(view)} shows it.
 */
public class ImageOptions {

    public String url;
    public File file;
    public Bitmap bitmap;
    public int resId;
    /** Shown while loading; 0 for none (the engine's default then applies). */
    public int placeholder;
    /** Shown when the load fails; 0 for the placeholder. */
    public int error;
    public boolean centerCrop;
    public boolean circle;

    public Object source() {
        if (bitmap != null) {
            return bitmap;
        }
        if (file != null) {
            return file;
        }
        if (resId != 0) {
            return resId;
        }
        return url;
    }

    public void into(ImageView view) {
        ImageLoader.display(view, this);
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder url(String url) {
            options.url = url;
            return this;
        }

        public Builder file(File file) {
            options.file = file;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            options.bitmap = bitmap;
            return this;
        }

        public Builder resource(int resId) {
            options.resId = resId;
            return this;
        }

        public Builder placeholder(int resId) {
            options.placeholder = resId;
            return this;
        }

        public Builder defaultImage(int resId) {
            options.placeholder = resId;
            options.error = resId;
            return this;
        }

        public Builder error(int resId) {
            options.error = resId;
            return this;
        }

        public Builder centerCrop() {
            options.centerCrop = true;
            return this;
        }

        public Builder asCircle() {
            options.circle = true;
            return this;
        }

        /** The defaults of a content picture: cropped to fill its view. */
        public Builder withDefaultOptions() {
            options.centerCrop = true;
            return this;
        }

        public ImageOptions build() {
            return options;
        }

        public void into(ImageView view) {
            options.into(view);
        }
    }
}
