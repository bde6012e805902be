package unnamed;

import android.app.Activity;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Marks a view field of a screen with the id of its view (given as id or as value). The syvero
 * base activity fills the marked fields right after setContentView, through Injector.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id() default 0;

    int value() default 0;

    /** Sets each marked field of the activity (its own class and its superclasses) to its view. */
    final class Injector {
        private Injector() {
        }

        public static void inject(Activity activity) {
            for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject == null) {
                        continue;
                    }
                    int id = inject.id() != 0 ? inject.id() : inject.value();
                    View view = activity.findViewById(id);
                    if (view == null) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(activity, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("cannot set " + field, e);
                    }
                }
            }
        }
    }
}
