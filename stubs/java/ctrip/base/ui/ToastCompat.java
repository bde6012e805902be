/*
 * Stand-in for the ctrip ToastCompat (outside code): a plain Toast.
 */
package ctrip.base.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastCompat {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
