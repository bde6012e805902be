/*
 * Makes a dialog whose window, once given content, is centred, transparent behind the content and
 * 85% of the screen width wide, with its height following the content.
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

/** A dialog without a title, its content centred at most of the screen's width. */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this call is made in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            // A 1080-pixel-wide screen gives 918 pixels.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
