package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** A colour resource, and whether a permission is granted (ContextCompat). */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
