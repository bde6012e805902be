package unnamed;

import android.text.InputType;
import android.widget.EditText;

/** The bank account field: one line of digits. */
public class EditTextHelper {

    public static void applyDefaults(EditText editText) {
        if (editText != null) {
            editText.setSingleLine(true);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
