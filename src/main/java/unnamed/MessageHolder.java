/*
 * Builds a centred vertical column of icon, title, message and button in code and stores it as the
 * holder's view. Subclasses fill in the texts through the constructor and decide later, through
 * setButtonListener, whether the button shows.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A state holder that shows a centred column: an optional icon, a title, a message and an optional
 * button (GONE until a listener is set).
 */
public abstract class MessageHolder extends StateHolder {

    protected final ImageView icon;
    protected final TextView title;
    protected final TextView message;
    protected final Button button;

    protected MessageHolder(Context context, int iconRes, String titleText, String messageText, String buttonText) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        // A resource id of 0 means no icon; the view is still added, but as GONE, so it takes no
        // space.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        column.addView(icon);
        title = new TextView(context);
        title.setText(titleText);
        // An empty or null title is hidden, while the message stays visible even when empty.
        title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        column.addView(title);
        message = new TextView(context);
        message.setText(messageText);
        column.addView(message);
        button = new Button(context);
        button.setText(buttonText);
        button.setVisibility(View.GONE);
        column.addView(button);
        this.view = column;
    }

    protected void setButtonListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        // Passing null hides the button again, so its visibility always matches whether a listener
        // is set.
        button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }
}
