/*
 * Builds a lookup from JS API name to plugin description by scanning plugin classes with
 * reflection. loadByNames resolves class names and passes the classes to loadByClasses, which
 * skips anything that is not a JsPlugin. It collects each class's API names through apiNames and
 * maps every name to one shared PluginInfo. apiNames walks the class and its superclasses, reads
 * all three members of each API annotation, and splits them on '|' into a list without repeats.
 */
package com.syvero.hy.plugin;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the API names of plugin classes from their method annotations (JsMethod, JsAction, JsApi,
 * PluginApi, PluginMethod, PluginAction) and maps each name to the class's PluginInfo.
 */
public class PluginLoader {

    @SuppressWarnings("unchecked")
    private static final Class<? extends Annotation>[] API_ANNOTATIONS = new Class[]{
            JsMethod.class, JsAction.class, JsApi.class, PluginApi.class, PluginMethod.class, PluginAction.class};

    /**
     * A null list yields an empty map. When two classes name the same API, the later class's entry
     * replaces the earlier one, because put overwrites.
     */
    public static Map<String, PluginInfo> loadByClasses(List<Class> classes, PluginAuthorityEnum authority) {
        Map<String, PluginInfo> result = new HashMap<>();
        if (classes == null) {
            return result;
        }
        for (Class<?> clazz : classes) {
            if (clazz == null || !JsPlugin.class.isAssignableFrom(clazz)) {
                continue;
            }
            List<String> names = apiNames(clazz);
            PluginInfo info = new PluginInfo(clazz.getName(), authority, names);
            for (String name : names) {
                result.put(name, info);
            }
        }
        return result;
    }

    public static Map<String, PluginInfo> loadByNames(List<String> classNames, PluginAuthorityEnum authority)
            throws ClassNotFoundException {
        List<Class> classes = new ArrayList<>();
        if (classNames != null) {
            for (String name : classNames) {
                // An unknown name throws ClassNotFoundException, so no map is returned for any of
                // the list.
                classes.add(Class.forName(name));
            }
        }
        return loadByClasses(classes, authority);
    }

    /** The API names declared on the class's methods (its own and inherited public ones). */
    public static List<String> apiNames(Class<?> clazz) {
        List<String> names = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                for (Class<? extends Annotation> type : API_ANNOTATIONS) {
                    Annotation a = m.getAnnotation(type);
                    if (a != null) {
                        addNames(names, value(a, "value"));
                        addNames(names, value(a, "name"));
                        addNames(names, value(a, "action"));
                    }
                }
            }
        }
        return names;
    }

    private static String value(Annotation a, String member) {
        try {
            // Reads an annotation member by name, so all six annotation types share one reader; a
            // failed lookup counts as no names.
            return (String) a.annotationType().getMethod(member).invoke(a);
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    private static void addNames(List<String> names, String value) {
        if (value == null) {
            return;
        }
        // Example: " open | close|open" gives "open" and "close"; empty pieces and repeats are
        // dropped.
        for (String part : value.split("\\|")) {
            String name = part.trim();
            if (name.length() > 0 && !names.contains(name)) {
                names.add(name);
            }
        }
    }
}
