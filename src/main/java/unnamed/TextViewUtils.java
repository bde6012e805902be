package unnamed;

import android.widget.TextView;

/** Shows an amount in the number font: see FontHelper. */
public class TextViewUtils extends FontHelper {

    public static void applyStyle(TextView view) {
        applyFont(view);
    }
}
