package unnamed;

import android.app.Dialog;
import android.content.Context;

/** A plain guide dialog whose caller sets the content view after showing it. */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public GuideDialog create() {
            return new GuideDialog(context);
        }
    }
}
