/*
 * Turns a raw JSON response into an object of the subclass's type argument T and delivers results
 * and errors on the Android main thread. onResult parses with Gson inside a Runnable posted to a
 * main-looper Handler, so handleResult runs on the main thread. Any exception from parsing or from
 * handleResult is reported silently and turned into onError(500, ""). onError likewise posts
 * handleError, so both paths reach subclasses on the main thread whatever thread called them.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvero.flash.core.runtime.FlashChange;

import org.acra.SilentReporter;

import java.lang.reflect.ParameterizedType;

public abstract class JsonCallback<T> implements ResultCallback {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3821634087510597611L;


    /**
     * Bound to the main looper when the callback is created, so every posted Runnable below runs
     * on the main thread even when onResult is called from a network thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResult(String json) {
        FlashChange localFlashChange = $flashChange;
        // When the hook is set, the call is handed to it with this and the arguments and the body
        // below is skipped; the same pattern repeats in each method.
        if ((localFlashChange != null)) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, json});
            return;
        }
        final Gson gson = new Gson();
        // Resolved on the calling thread before posting; it reads the first type argument of the
        // direct superclass, so a subclass must look like new JsonCallback<Order>() {}, while a
        // raw subclass or an argument such as List<Order> ends in a ClassCastException.
        final Class<?> type = getResultType(this);
        handler.post(new Runnable() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4604614436055434808L;

            @Override
            public void run() {

                FlashChange localFlashChange = $flashChange;
                if ((localFlashChange != null)) {
                    localFlashChange._access$dispatch("run.()V", new Object[]{this});
                    return;
                }

                try {
                    // Parsing and handleResult share this try, so an exception thrown by the
                    // subclass's own handler also lands in the catch below.
                    handleResult((T) gson.fromJson(json, type));
                } catch (Exception e) {
                    SilentReporter.getInstance().report("AbstractHttpCallback Exception : ",
                            "result: " + json + "\n ExceptionMessage: "
                                    + e.getMessage() + "\n ExceptionCause: "
                                    + String.valueOf(e.getCause()));
                    // A parse failure reaches the subclass as code 500 with an empty message,
                    // through a second post to the main thread.
                    onError(500, "");
                }
            }
        });
    }

    @Override
    public void onError(final int code, final String message) {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            localFlashChange._access$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, Integer.valueOf(code), message});
            return;
        }
        handler.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7600467215358958743L;

            @Override
            public void run() {
                FlashChange localFlashChange = $flashChange;
                if ((localFlashChange != null)) {
                    localFlashChange._access$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Arguments go out as (message, code), the reverse of onError's (code, message).
                handleError(message, code);
            }
        });
    }

    public abstract void handleResult(T result);

    public abstract void handleError(String msg, int code);

    // Reads the type argument T declared by the concrete subclass
    private Class<?> getResultType(Object obj) {
        FlashChange localFlashChange = $flashChange;
        if ((localFlashChange != null)) {
            return (Class) localFlashChange._access$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Class;", new Object[]{this, obj});
        }
        ParameterizedType type = (ParameterizedType) obj.getClass()
                .getGenericSuperclass();
        return (Class<?>) type.getActualTypeArguments()[0];
    }
}
