/*
 * Holds a route name and its text parameters and turns them into a link of the syvero scheme, with
 * the route as the authority and the parameters as the query in the order they were added. The
 * nested Builder gathers both. Its many route setters all end in path, and build copies the
 * parameter map, so builder calls made after build leave a built model unchanged.
 */
package com.syvero.project.router;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A route of the app's router and its parameters; {@link #toString()} gives its link,
 * "syvero://route?key=value".
 */
public class RouterModel {

    public static final String SCHEME = "syvero";

    private final String route;
    private final Map<String, String> params;

    protected RouterModel(String route, Map<String, String> params) {
        this.route = route;
        this.params = params;
    }

    public String getRoute() {
        return route;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Uri toUri() {
        Uri.Builder b = new Uri.Builder().scheme(SCHEME).encodedAuthority(route == null ? "" : route);
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    @Override
    public String toString() {
        return toUri().toString();
    }

    public static class Builder {
        private String route;
        /**
         * Insertion order sets the query order; putting the same key again replaces its value but
         * keeps its first place.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder path(String route) {
            this.route = route;
            return this;
        }

        public Builder setPath(String route) {
            return path(route);
        }

        public Builder page(String route) {
            return path(route);
        }

        public Builder setPage(String route) {
            return path(route);
        }

        public Builder target(String route) {
            return path(route);
        }

        public Builder host(String route) {
            return path(route);
        }

        public Builder setHost(String route) {
            return path(route);
        }

        public Builder param(String key, Object value) {
            // A null key or value is dropped without notice; any other value is stored as
            // String.valueOf, so the Integer 5 becomes "5".
            if (key != null && value != null) {
                params.put(key, String.valueOf(value));
            }
            return this;
        }

        public Builder addParam(String key, Object value) {
            return param(key, value);
        }

        public RouterModel build() {
            return new RouterModel(route, new LinkedHashMap<>(params));
        }
    }
}
