package ctrip.foundation;

import android.app.Application;
import android.content.Context;

import com.syvero.hotel.SyveRoApplication;

/**
 * Holds the application context for the ctrip foundation pieces (file storage, picture upload,
 * language, video editor). Until a context is set, the running syvero Application is used.
 */
public class FoundationContextHolder {

    public static Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            setContext(SyveRoApplication.getInstance());
        }
        return context;
    }

    public static Application getApplication() {
        Context ctx = getContext();
        return ctx instanceof Application ? (Application) ctx : (Application) ctx.getApplicationContext();
    }
}
