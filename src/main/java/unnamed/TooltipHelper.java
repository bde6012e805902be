/*
 * The chained setters only store the anchor and the text. show then creates a padded text view,
 * wraps it in a focusable popup and drops it below the anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A tip bubble under an anchor view: with(context).anchor(view).text(tip).show(); a tap outside closes it. */
public class TooltipHelper {

    private final Context context;
    private View anchor;
    private CharSequence text;

    private TooltipHelper(Context context) {
        this.context = context;
    }

    public static TooltipHelper with(Context context) {
        return new TooltipHelper(context);
    }

    public TooltipHelper anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public TooltipHelper text(CharSequence text) {
        this.text = text;
        return this;
    }

    public PopupWindow show() {
        TextView tip = new TextView(context);
        // Padding is 8dp converted to pixels, for example 16 px at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.parseColor("#CC333333"));
        tip.setText(text);
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // The transparent background drawable, together with outside touchability, lets a touch
        // outside close the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // If the anchor is missing or not attached to a window, the popup is returned but not
        // shown, because showing it needs a window token.
        if (anchor != null && anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor);
        }
        return popup;
    }
}
