/*
 * Builds an AlertDialog with a message, an optional title and two answer buttons, and reports
 * which button was pressed to a Listener. Builder gathers the texts and the listener.
 * build(Activity) maps the left answer to the dialog's negative button and the right answer to its
 * positive button, then wraps the created dialog. show() and isShowing() pass straight through to
 * that dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/** A two-button prompt (left and right answer) over a message, as the publish overview asks it. */
public class PromptDialog {

    /**
     * Click callbacks for the two buttons; AlertDialog also dismisses itself on either button
     * click, so neither method needs to close the dialog.
     */
    public interface Listener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Set once from build; a PromptDialog made through Builder always holds a created dialog.
     */
    private final AlertDialog dialog;

    /**
     * Private, so Builder.build is the only way to obtain an instance.
     */
    private PromptDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private Listener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Title, message and button texts are read at this call, but the click handlers read the
         * Builder's listener field at click time, so a later setListener still changes which
         * listener is called. The title is applied only when non-empty, i.e. neither null nor "".
         */
        public PromptDialog build(Activity activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                    .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no listener set, a click only closes the dialog.
                            if (listener != null) listener.onLeftClick();
                        }
                    })
                    .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) listener.onRightClick();
                        }
                    });
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            return new PromptDialog(builder.create());
        }
    }
}
