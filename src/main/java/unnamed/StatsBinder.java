package unnamed;

import java.lang.reflect.Constructor;

/**
 * The stats binding made for a page: its class is named after the page with "_SP" and takes the
 * page; bindStats gives the page its name in the page statistics. A page runs its binding with
 * bind(page) when it is created; a page without one keeps no stats name.
 */
public abstract class StatsBinder {

    public abstract void bindStats();

    public static void bind(Object page) {
        Class<?> binding;
        try {
            binding = Class.forName(page.getClass().getName() + "_SP");
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            for (Constructor<?> constructor : binding.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(page)) {
                    ((StatsBinder) constructor.newInstance(page)).bindStats();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
