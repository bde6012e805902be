/*
 * Builds a one-line input dialog through its Builder: a title, an EditText, and a row with up to
 * two buttons, negative first. create() stores the EditText on the dialog for getMessage1. Each
 * button hands the dialog and its button constant to its listener, which reads the text and
 * decides when to close the dialog; a button without a listener just closes it.
 */
package com.raltalia.landlord.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that asks for one line of text (a quick reply of the chat input bar): a title, an
 * input with a hint and a length limit, and OK / cancel buttons that hand the dialog to their
 * listeners, which read the text with getMessage1().
 */
public class UserDefineQuickReplyAlertDialog extends Dialog {

    private EditText editText;

    public UserDefineQuickReplyAlertDialog(Context context) {
        super(context);
    }

    /** The text typed in, trimmed. */
    public String getMessage1() {
        // Only Builder.create assigns editText, so this should be called only on dialogs made by
        // create().
        return editText.getText().toString().trim();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String hint;
        private String message;
        private int maxLength;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public UserDefineQuickReplyAlertDialog create() {
            final UserDefineQuickReplyAlertDialog dialog = new UserDefineQuickReplyAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            // The title view is added whatever the title, so a null title leaves an empty line
            // above the input.
            titleView.setText(title);
            root.addView(titleView);
            dialog.editText = new EditText(context);
            dialog.editText.setHint(hint);
            // The text is set before the filter, and a filter applies only to later edits, so a
            // preset text longer than maxLength is kept whole; a maxLength of 0 or less sets no
            // limit.
            dialog.editText.setText(message);
            if (maxLength > 0) {
                dialog.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            root.addView(dialog.editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons);
            // The call order fixes the layout: the negative button sits left of the positive one
            // in the horizontal row.
            addButton(buttons, dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttons, dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(LinearLayout buttons, final UserDefineQuickReplyAlertDialog dialog, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A null text means no button, so a dialog built without setNegativeButton shows only
            // the positive one, and one built with neither shows an empty row.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so a single listener can
                        // tell the buttons apart; the dialog stays open until the listener
                        // dismisses it.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button);
        }
    }
}
