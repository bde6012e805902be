/*
 * Keeps static lists of OkHttp interceptors, with separate lists for okhttp3 and for the older
 * com.squareup.okhttp package. Collectors add to and remove from these lists, and
 * withNetworkInterceptors copies the okhttp3 network list into a client builder.
 */
package app.tracker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public final class InterceptorRegistry {
    /**
     * Shared mutable static lists, plain ArrayLists with no locking, that any class may read or
     * change directly.
     */
    public static List<Interceptor> appInterceptors = new ArrayList<Interceptor>();
    public static List<com.squareup.okhttp.Interceptor> legacyAppInterceptors = new ArrayList<com.squareup.okhttp.Interceptor>();

    public static void removeAppInterceptor(Interceptor interceptor) {
        if (interceptor != null && appInterceptors.contains(interceptor)) {
            appInterceptors.remove(interceptor);
        }
    }

    public static void removeAppInterceptor(com.squareup.okhttp.Interceptor interceptor) {
        if (interceptor != null && legacyAppInterceptors.contains(interceptor)) {
            legacyAppInterceptors.remove(interceptor);
        }
    }

    public static List<Interceptor> networkInterceptors = new ArrayList<Interceptor>();
    public static List<com.squareup.okhttp.Interceptor> legacyNetworkInterceptors = new ArrayList<com.squareup.okhttp.Interceptor>();

    /**
     * Despite the name, this okhttp3 overload adds to networkInterceptors; the overload below
     * fills the legacy list.
     */
    public static void addLegacyNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            networkInterceptors.add(interceptor);
        }
    }

    public static void addLegacyNetworkInterceptor(com.squareup.okhttp.Interceptor interceptor) {
        if (interceptor != null) {
            legacyNetworkInterceptors.add(interceptor);
        }
    }

    /** Adds the okhttp3 network interceptors to a client that the app builds. */
    public static okhttp3.OkHttpClient.Builder withNetworkInterceptors(okhttp3.OkHttpClient.Builder builder) {
        // Copies whatever is registered at call time, so interceptors added after the client is
        // built do not reach it.
        builder.networkInterceptors().addAll(networkInterceptors);
        return builder;
    }
}
