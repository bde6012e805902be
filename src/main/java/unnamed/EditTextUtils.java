/*
 * Helpers for the cursor, the soft keyboard and e-mail input. Each one does nothing when handed
 * null in place of a view or context.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Small EditText helpers: the cursor, the keyboard and the e-mail field. */
public class EditTextUtils {

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            // Puts the cursor after the last character, e.g. offset 5 for "hello", and offset 0 in
            // an empty field.
            editText.setSelection(editText.getText().length());
        }
    }

    public static void setSelectionToEnd(EditText editText) {
        // Another name for moveCursorToEnd, with the same behaviour.
        moveCursorToEnd(editText);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard using the view's window token. A view not attached to a window
            // has no token, and nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** One line, e-mail keyboard. */
    public static void setupEmailInput(EditText editText) {
        if (editText != null) {
            editText.setSingleLine(true);
            // The e-mail variation must be combined with TYPE_CLASS_TEXT; the variation flag alone
            // is not a complete input type.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }
}
