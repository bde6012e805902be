/*
 * Builds a free-text dialog in code through its Builder, which collects a title, hint, preset
 * text, length limit and one button. create() then lays them out in a white, padded column. The
 * EditText is stored on the dialog so that getMessage1 can read it later. The button passes the
 * dialog itself to the listener, which is left to dismiss it; without a listener the button simply
 * closes the dialog.
 */
package com.raltalia.landlord.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog to write a short text (a reply to a comment, an order remark): a title, a text box
 * with a hint and a length limit, and a button that hands the dialog to its listener, which
 * reads the text with getMessage1() and dismisses it when done. Built in code.
 */
public class RemarkAlertDialog extends Dialog {

    private EditText editText;

    public RemarkAlertDialog(Context context) {
        super(context);
        // This must run before any content is set, which create() does afterwards; it removes the
        // window title, so only the built-in title view shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The text written, trimmed. */
    public String getMessage1() {
        // Only Builder.create sets editText, so a dialog made with the constructor alone reads as
        // the empty string here.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String hint;
        private String message;
        private int maxLength;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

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

        public RemarkAlertDialog create() {
            final RemarkAlertDialog dialog = new RemarkAlertDialog(context);
            // 16dp converted to pixels for the current screen, for example 32 px at density 2; the
            // button's top gap is half of it.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);
            // A null or empty title adds no view at all, so the text box moves to the top.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(0xFF333333);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                root.addView(titleView);
            }
            dialog.editText = new EditText(context);
            dialog.editText.setHint(hint);
            dialog.editText.setMinLines(3);
            dialog.editText.setGravity(Gravity.TOP);
            // Zero (the default) or a negative value leaves the text unlimited.
            if (maxLength > 0) {
                dialog.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            // The text is set after the filter, so a preset text longer than the limit is cut:
            // with a limit of 5, "abcdefg" shows as "abcde".
            dialog.editText.setText(message);
            root.addView(dialog.editText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Without button text no button is added, so the dialog has no button of its own to
            // close it.
            if (positiveText != null) {
                TextView button = new TextView(context);
                button.setText(positiveText);
                button.setTextColor(0xFFFF6A3C);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                button.setGravity(Gravity.CENTER);
                button.setPadding(0, pad / 2, 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            // The listener receives this dialog, so it can call getMessage1 and
                            // must dismiss the dialog itself, for instance after checking the
                            // text.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                root.addView(button, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
