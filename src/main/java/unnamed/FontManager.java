package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The number font of the merchant figures (the DIN face that the app ships in assets/fonts),
 * loaded once; null when it cannot be read, so callers keep their own typeface.
 */
public final class FontManager {

    private static Typeface typeface;

    private FontManager() {
    }

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }
}
