/*
 * Holds at most one Toast per instance, built in the constructor. A null toast marks empty text,
 * and every instance method checks for it before acting. A missing context is replaced by the
 * application's from BaseApplication. The static forms build a handle and show it at once, with
 * LENGTH_SHORT unless a duration is given.
 */
package com.syvero.base.util;

import android.content.Context;
import android.widget.Toast;

import com.syvero.base.core.BaseApplication;

/**
 * Toasts. {@code makeText} gives a handle whose setters chain before {@code show()}; the static
 * {@code show}/{@code showToast} forms show at once. Empty text shows nothing. ToastUtils,
 * ToastHelper, CustomToast, ToastMessage and the other names of this role extend it.
 */
public class ToastUtil {

    /**
     * Final, so repeated show calls reuse the same toast; null when the text was null or empty.
     */
    private final Toast toast;

    /**
     * An empty handle for subclasses: setGravity and show on it do nothing.
     */
    protected ToastUtil() {
        this((Toast) null);
    }

    protected ToastUtil(Toast toast) {
        this.toast = toast;
    }

    public ToastUtil(Context context, CharSequence text, int duration) {
        // The emptiness check comes before Toast.makeText, so no toast is created for null or
        // empty text.
        this(text == null || text.length() == 0 ? null : Toast.makeText(appContext(context), text, duration));
    }

    private static Context appContext(Context context) {
        return context != null ? context : BaseApplication.getContext();
    }

    public static ToastUtil makeText(Context context, CharSequence text, int duration) {
        return new ToastUtil(context, text, duration);
    }

    public static ToastUtil makeText(Context context, int resId, int duration) {
        Context c = appContext(context);
        // The string resource is resolved through the same fallback context; an empty resource
        // string yields an empty handle, just like empty text.
        return new ToastUtil(c, c.getString(resId), duration);
    }

    public ToastUtil setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        return this;
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }

    public static void show(CharSequence text) {
        makeText(null, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }
}
