package com.syvero.libs.imageEngine;

import android.content.Context;

import app.image.loader.ImageLoaderBase;

/**
 * An image library behind the ImageLoader facade: set up once with the app's ImageConfig, it makes
 * the loaders that do the work.
 */
public interface ImageEngine {

    void init(Context context, ImageConfig config);

    /** A new loader of this engine; the facade binds it to its engine and context. */
    ImageLoaderBase createLoader();
}
