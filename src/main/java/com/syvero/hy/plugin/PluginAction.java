package com.syvero.hy.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JS APIs that a plugin method answers; several names are separated by '|'. PluginLoader
 * reads it (and its sibling annotations) when the plugin class is registered.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PluginAction {
    String value() default "";

    String name() default "";

    String action() default "";
}
