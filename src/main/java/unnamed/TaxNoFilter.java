/*
 * Removes every character that is not an ASCII letter or digit from typed or pasted text before it
 * reaches the field.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps only the letters and digits of a typed tax number. */
public class TaxNoFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // Returning null accepts the input as it is; otherwise the kept characters replace it, so
        // pasting 91-3A inserts 913A.
        return changed ? kept : null;
    }
}
