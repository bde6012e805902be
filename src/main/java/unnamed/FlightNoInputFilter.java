/*
 * Filters each edit of a flight-number field, keeping only ASCII letters and digits and
 * upper-casing them.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps the letters and digits of a typed flight number, upper-cased. */
public class FlightNoInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // c < 128 drops letters and digits of other scripts that isLetterOrDigit accepts;
            // typed "ca 12" becomes "CA12".
            if (Character.isLetterOrDigit(c) && c < 128) {
                kept.append(Character.toUpperCase(c));
            }
        }
        // Returning null accepts the typed text unchanged; the filtered text is returned only when
        // something was dropped or upper-cased.
        return kept.toString().contentEquals(source.subSequence(start, end)) ? null : kept;
    }
}
