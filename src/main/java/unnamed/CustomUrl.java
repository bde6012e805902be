/*
 * Extends RouterModel only to return its own types: each Builder method calls the parent and
 * returns this as CustomUrl.Builder so chains keep the subtype, and build copies the parent
 * model's route and params into a new CustomUrl.
 */
package unnamed;

import java.util.Map;

/** An app link (syvero://host?params), built with CustomUrl.Builder: see RouterModel. */
public class CustomUrl extends com.syvero.project.router.RouterModel {

    protected CustomUrl(String route, Map<String, String> params) {
        super(route, params);
    }

    public static class Builder extends com.syvero.project.router.RouterModel.Builder {

        @Override
        public Builder host(String route) {
            super.host(route);
            return this;
        }

        @Override
        public Builder setHost(String route) {
            super.setHost(route);
            return this;
        }

        /** The route, as the action of the link. */
        public Builder setAction(String route) {
            // Same effect as setHost; only the name differs.
            super.setHost(route);
            return this;
        }

        @Override
        public Builder param(String key, Object value) {
            super.param(key, value);
            return this;
        }

        @Override
        public Builder addParam(String key, Object value) {
            super.addParam(key, value);
            return this;
        }

        @Override
        public CustomUrl build() {
            // The parent builds the model first; its route and params then seed the CustomUrl.
            com.syvero.project.router.RouterModel model = super.build();
            return new CustomUrl(model.getRoute(), model.getParams());
        }
    }
}
