/*
 * An immutable settings object. The Builder collects values through chained calls, and build
 * copies them into final fields, so a config that is already built does not change when its
 * builder is changed later.
 */
package com.syvero.libs.imageEngine;

/**
 * The app-wide image settings given to the engine at start: disk cache place, default placeholder
 * and the user agent sent with image requests.
 */
public class ImageConfig {

    public final boolean debug;
    public final String cacheDir;
    public final String cacheName;
    public final int placeholder;
    public final String userAgent;

    /**
     * Copies the builder's fields as they stand. Unset ones keep Java defaults: false, null, and 0
     * for placeholder, which GlideImageEngine treats as no placeholder.
     */
    private ImageConfig(Builder b) {
        this.debug = b.debug;
        this.cacheDir = b.cacheDir;
        this.cacheName = b.cacheName;
        this.placeholder = b.placeholder;
        this.userAgent = b.userAgent;
    }

    public static class Builder {
        private boolean debug;
        private String cacheDir;
        private String cacheName;
        private int placeholder;
        private String userAgent;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder cacheName(String cacheName) {
            this.cacheName = cacheName;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /**
         * Each call makes a new config from the current values, so one builder can produce several
         * configs.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
