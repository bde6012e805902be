package unnamed;

/**
 * Builds the service of an engine interface for a caller: the class named like the interface with
 * "Impl" after it (BasicService → BasicServiceImpl), made with the caller as its request tag.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Object tag, Class<T> service) {
        try {
            Class<?> impl = Class.forName(service.getName() + "Impl");
            return service.cast(impl.getConstructor(Object.class).newInstance(tag));
        } catch (Exception e) {
            throw new IllegalArgumentException("no implementation of " + service.getName(), e);
        }
    }

    public static <T> T getService(Object tag, Class<T> service) {
        return get(tag, service);
    }
}
