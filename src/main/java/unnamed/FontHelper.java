/*
 * Loads the wallet number typeface from assets on first use and gives every later caller that same
 * Typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** The number font of the wallet amounts (assets/fonts/DIN Alternate Bold.ttf). */
public class FontHelper {

    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        // The application context's assets are used, so the cached typeface holds no activity.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/DIN Alternate Bold.ttf");
        }
        return typeface;
    }

    public static void applyFont(TextView view) {
        view.setTypeface(getTypeface(view.getContext()));
    }
}
