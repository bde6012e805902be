package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resource reads that work on every API level. */
public class ResourceCompat {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
