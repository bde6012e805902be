package unnamed;

import java.lang.reflect.Constructor;

/**
 * Builds the implementation of a service interface of the syvero engine for a page: the class
 * named like the interface with "Impl" added (ReportService -> ReportServiceImpl), made with the
 * page as its request tag. getService, create and a are the names the pages call it by.
 */
public final class ServiceFactory {

    private ServiceFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <S> S getService(Object page, Class<S> service) {
        try {
            Class<?> impl = Class.forName(service.getName() + "Impl", true, service.getClassLoader());
            try {
                Constructor<?> tagged = impl.getConstructor(Object.class);
                return (S) tagged.newInstance(page);
            } catch (NoSuchMethodException e) {
                return (S) impl.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no implementation for " + service.getName(), e);
        }
    }

    public static <S> S create(Object page, Class<S> service) {
        return getService(page, service);
    }

    public static <S> S a(Object page, Class<S> service) {
        return getService(page, service);
    }
}
