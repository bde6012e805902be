package com.raltalia.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads the pictures of the screens from their urls (Glide), with an optional placeholder that
 * shows while loading and when the url is empty or fails.
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, 0, imageView);
    }

    /** As loadImage, for a picture of a fragment's page. */
    public static void loadImage(android.support.v4.app.Fragment fragment, String url, ImageView imageView) {
        if (imageView != null) {
            loadImage(imageView.getContext(), url, 0, imageView);
        }
    }

    /** As loadImage with a placeholder, for a picture of a fragment's page. */
    public static void loadImage(android.support.v4.app.Fragment fragment, String url, int placeholder, ImageView imageView) {
        if (imageView != null) {
            loadImage(imageView.getContext(), url, placeholder, imageView);
        }
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context.getApplicationContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    /** As loadImage, keeping the picture in the disk cache. */
    public static void loadCacheImage(Context context, String url, ImageView imageView) {
        loadCacheImage(context, url, 0, imageView);
    }

    public static void loadCacheImage(Context context, String url, int placeholder, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context.getApplicationContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    public static void loadCircleImage(Context context, String url, int placeholder, ImageView imageView) {
        loadRoundCacheImage(context, url, -1, placeholder, imageView);
    }

    /**
     * The picture with rounded corners of the given radius in pixels; a negative radius makes it
     * a circle.
     */
    public static void loadRoundCacheImage(final Context context, String url, final int radius, int placeholder,
            final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        com.bumptech.glide.BitmapRequestBuilder<String, Bitmap> request = Glide.with(context.getApplicationContext())
                .load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                if (radius < 0) {
                    drawable.setCircular(true);
                } else {
                    drawable.setCornerRadius(radius);
                }
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
