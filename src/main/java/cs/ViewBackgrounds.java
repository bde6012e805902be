package cs;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets a view's background drawable (the very instance given, so a caller can change it later). */
public class ViewBackgrounds {

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
