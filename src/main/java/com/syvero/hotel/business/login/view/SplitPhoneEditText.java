/*
 * Reformats the field on every edit by stripping spaces and inserting them again before the 4th
 * and 8th digit, then hands the plain digits to the listener. beforeTextChanged records whether
 * the edit is a backspace over a single space, and the formatting flag keeps the watcher's own
 * rewrite from being handled as a user edit.
 */
package com.syvero.hotel.business.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Mobile-number input that shows the digits split in groups of 3, 4 and 4 ("138 0013 8000") and
 * tells its listener the plain number (spaces removed) after every edit.
 */
public class SplitPhoneEditText extends EditText {

    private CurrentPhoneListener currentPhoneListener;
    private boolean formatting;
    private int spaceDeletedAt = -1;

    public SplitPhoneEditText(Context context) {
        this(context, null);
    }

    public SplitPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Example: in "138 0013", removing the space at index 3 gives spaceDeletedAt 3;
                // every other edit resets it to -1.
                spaceDeletedAt = !formatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                // For that example the text is "1380013"; dropping index 2 gives "130013", split
                // as "130 013", so a backspace on a separator deletes a digit instead of being
                // undone when the space is put back. Index 0 has no digit before it, hence the >
                // 0.
                if (spaceDeletedAt > 0 && spaceDeletedAt <= text.length()) {
                    // a lone separator was removed: remove the digit before it as well
                    text = text.substring(0, spaceDeletedAt - 1) + text.substring(spaceDeletedAt);
                }
                spaceDeletedAt = -1;
                String digits = text.replace(" ", "");
                String split = split(digits);
                if (!split.equals(s.toString())) {
                    // replace fires this watcher again; the flag makes that nested call return at
                    // once.
                    formatting = true;
                    s.replace(0, s.length(), split);
                    formatting = false;
                }
                if (currentPhoneListener != null) {
                    currentPhoneListener.getCurrentPhone(digits);
                }
            }
        });
    }

    /** "13800138000" as "138 0013 8000". */
    static String split(String digits) {
        // Past eleven digits no more spaces are added: "123456789012" gives "123 4567 89012", and
        // an empty string gives an empty one.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    public void setCurrentPhoneListener(CurrentPhoneListener currentPhoneListener) {
        this.currentPhoneListener = currentPhoneListener;
    }

    /** Told the number without spaces after each edit. */
    public interface CurrentPhoneListener {
        void getCurrentPhone(String phoneNum);
    }
}
