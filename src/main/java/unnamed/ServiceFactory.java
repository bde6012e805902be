package unnamed;

/**
 * ServiceLocator under the names the report pages call it by (getService and create): the
 * service interface's "Impl" class, made with the page as its request tag.
 */
public final class ServiceFactory {

    private ServiceFactory() {
    }

    public static <S> S getService(Object page, Class<S> service) {
        return ServiceLocator.get(page, service);
    }

    public static <S> S create(Object page, Class<S> service) {
        return getService(page, service);
    }
}
