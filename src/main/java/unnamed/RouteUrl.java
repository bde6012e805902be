/*
 * Wraps a RouterModel.Builder so that routes come out as RouteUrl objects. The host, path and
 * param calls go straight to the inner builder, and build copies the finished model's route and
 * params into a new RouteUrl.
 */
package unnamed;

import com.syvero.project.router.RouterModel;

import java.util.Map;

/** A route of the app's router (a RouterModel) built as the merchant screens build it; toString gives its uri. */
public class RouteUrl extends RouterModel {

    protected RouteUrl(String route, Map<String, String> params) {
        super(route, params);
    }

    public static class RouteUrlBuilder {
        private final RouterModel.Builder builder = new RouterModel.Builder();

        public RouteUrlBuilder host(String route) {
            builder.host(route);
            return this;
        }

        public RouteUrlBuilder path(String route) {
            builder.path(route);
            return this;
        }

        public RouteUrlBuilder param(String key, Object value) {
            builder.param(key, value);
            return this;
        }

        /**
         * Same as path under a second name; it still returns this builder so calls chain.
         */
        public RouteUrlBuilder setPath(String route) {
            return path(route);
        }

        public RouteUrlBuilder addParam(String key, Object value) {
            return param(key, value);
        }

        /**
         * Builds the inner model first and keeps only its route and params, so the result is a
         * RouteUrl rather than the plain RouterModel.
         */
        public RouteUrl build() {
            RouterModel model = builder.build();
            return new RouteUrl(model.getRoute(), model.getParams());
        }
    }
}
