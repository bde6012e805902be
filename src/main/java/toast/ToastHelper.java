package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; duration 1 is long, anything else short.
 */
public class ToastHelper {

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
