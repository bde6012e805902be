/*
 * Every plugin answer is wrapped in one envelope, so the desktop can branch on the success flag
 * alone. Successes go through responder.success with a data field, and failures go through
 * responder.error with a message field.
 */
package ctrip.android.triptools.plugin;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperResponder;

/**
 * The common answers of the trip-tools plugins to the desktop: {"success":true,"data":...} or
 * {"success":false,"message":...}.
 */
public final class FlipperResponderKt {

    private FlipperResponderKt() {
    }

    public static void commonSuccess(FlipperResponder responder) {
        // Sends the success envelope with a null data value, for requests that only need
        // acknowledging.
        commonSuccess(responder, null);
    }

    public static void commonSuccess(FlipperResponder responder, Object data) {
        responder.success(new FlipperObject.Builder().put("success", true).put("data", data).build());
    }

    public static void commonError(FlipperResponder responder, String message) {
        responder.error(new FlipperObject.Builder().put("success", false).put("message", message).build());
    }
}
