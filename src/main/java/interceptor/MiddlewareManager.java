/*
 * Keeps a process-wide list of Middleware in the order they were added. A null argument is
 * ignored, and adding the same middleware twice keeps both entries.
 */
package interceptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered middlewares, in the order they were added. */
public class MiddlewareManager {

    private static final MiddlewareManager INSTANCE = new MiddlewareManager();
    /**
     * This is a copy-on-write list, so callers can iterate the list that getMiddlewares returns
     * while another thread adds to it.
     */
    private final List<Middleware> middlewares = new CopyOnWriteArrayList<>();

    public static MiddlewareManager getInstance() {
        return INSTANCE;
    }

    public void addMiddleware(Middleware middleware) {
        if (middleware != null) {
            middlewares.add(middleware);
        }
    }

    public List<Middleware> getMiddlewares() {
        return middlewares;
    }
}
