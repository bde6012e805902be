// ctrip.android.reactnative.plugins.CRNPluginMethod: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: names the function
// of a CRN plugin that a page calls (plugin name + "/" + method name).
package ctrip.android.reactnative.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CRNPluginMethod {
    String value();
}
