/*
 * Makes a dialog whose window, once given content, sits at the bottom of the screen at full width
 * on a transparent background, with its height following the content.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A dialog without a title whose content spans the screen's width at its bottom (fee lists, pickers). */
public class ContentDialog extends Dialog {

    public ContentDialog(Context context) {
        super(context);
        // Must run before any content is set, which is why it is in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        // The window is styled after super.setContentView, on every call of this overload.
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
