package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches a number input: a value over the limit is cut back to the limit, the empty-field hint
 * follows whether the input is empty, and onNumberChanged gets each new value (0 when empty).
 */
public class LimitedTextWatcher implements TextWatcher {

    private final EditText editText;
    private final View hintView;
    private final int maxValue;

    public LimitedTextWatcher(EditText editText, View hintView, int maxValue) {
        this.editText = editText;
        this.hintView = hintView;
        this.maxValue = maxValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        int value = 0;
        boolean tooLarge = false;
        if (text.length() > 0) {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                tooLarge = true;
            }
            if (tooLarge || value > maxValue) {
                value = maxValue;
                String limited = String.valueOf(maxValue);
                editText.setText(limited);
                editText.setSelection(limited.length());
                return;
            }
        }
        if (hintView != null) {
            hintView.setVisibility(text.length() == 0 ? View.VISIBLE : View.GONE);
        }
        onNumberChanged(value);
    }

    /** A new value of the input, within the limit. */
    public void onNumberChanged(int number) {
    }
}
