package unnamed;

import com.syvero.project.router.RouterModel;

/**
 * A route to open with Router.open: a route name (a web page is route "pmsweb" or "web" with its
 * url as a parameter) and its parameters.
 */
public class RouteRequest {

    private final RouterModel model;

    private RouteRequest(RouterModel model) {
        this.model = model;
    }

    public RouterModel getModel() {
        return model;
    }

    public static class WebParamsBuilder {
        private final RouterModel.Builder builder = new RouterModel.Builder();

        public WebParamsBuilder path(String route) {
            builder.path(route);
            return this;
        }

        public WebParamsBuilder setTarget(String route) {
            builder.path(route);
            return this;
        }

        public WebParamsBuilder param(String key, Object value) {
            builder.param(key, value);
            return this;
        }

        public WebParamsBuilder addParam(String key, Object value) {
            builder.param(key, value);
            return this;
        }

        public RouteRequest build() {
            return new RouteRequest(builder.build());
        }
    }
}
