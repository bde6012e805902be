package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;

/**
 * Sends Volley requests on the app's queue (see RequestQueueManager). Given a page, it shows a
 * progress dialog until dismiss is called (by the request's listeners).
 */
public class RequestDispatcher {

    private static ProgressDialog dialog;

    public static void send(Request<?> request, Object tag) {
        RequestQueueManager.add(request, tag);
    }

    public static void send(Request<?> request, Object tag, Context context) {
        dismiss();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.show();
        }
        send(request, tag);
    }

    public static void dispatch(Request<?> request, Object tag) {
        send(request, tag);
    }

    public static void add(Request<?> request, Object tag) {
        send(request, tag);
    }

    /** Sends a request; the user-action states (for the statistics) are not sent with it. */
    public static void add(Request<?> request, Object tag, String userActionStates) {
        send(request, tag);
    }

    public static void addRequest(Request<?> request, Object tag) {
        send(request, tag);
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
