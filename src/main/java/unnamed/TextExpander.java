package unnamed;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Folds a long text to a number of lines: fold(text, icon, lines) ends it with "…" and shows the
 * icon once the text does not fit; runIfFolded(text, lines, callback) runs the callback when it does not.
 */
public final class TextExpander {

    public interface Callback {
        void onFolded();
    }

    private TextExpander() {
    }

    public static void fold(final TextView text, final ImageView icon, final int maxLines) {
        text.setMaxLines(maxLines);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.post(new Runnable() {
            @Override
            public void run() {
                if (icon != null) {
                    icon.setVisibility(isFolded(text, maxLines) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public static void runIfFolded(TextView text, int maxLines, Callback callback) {
        if (callback != null && isFolded(text, maxLines)) {
            callback.onFolded();
        }
    }

    /** True when the laid out text needs more lines than shown or was cut with "…". */
    private static boolean isFolded(TextView text, int maxLines) {
        Layout layout = text.getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        return lines > maxLines || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }
}
