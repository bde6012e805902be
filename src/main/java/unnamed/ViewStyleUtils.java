package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/** The link style of a text button: underlined. */
public class ViewStyleUtils {

    public static void applyStyle(TextView view) {
        if (view != null) {
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
