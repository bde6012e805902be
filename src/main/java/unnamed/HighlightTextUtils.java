package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.syvero.hotel.model.SubmitOrderCommentModelContent.TripPurpose;

import java.util.List;

/**
 * Texts of the comment pages: a text with a part in the highlight colour, the name of a trip
 * purpose, and whether a screen is still the one in front.
 */
public class HighlightTextUtils {

    /** As highlight, the part also in the given size (sp). */
    public static SpannableString highlight(String text, String part, int sizeSp) {
        SpannableString spannable = highlight(text, part);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new android.text.style.AbsoluteSizeSpan(sizeSp, true), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The trip purposes of the order being commented (from the comment model). */
    public static List<TripPurpose> tripPurposeIconList;

    /** The text with the first occurrence of part in orange. */
    public static SpannableString highlight(String text, String part) {
        SpannableString spannable = new SpannableString(text);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The name of the trip purpose with this key ("" when none matches). */
    public static String getTripPurposeText(int key, List<TripPurpose> purposes) {
        if (purposes != null) {
            for (TripPurpose purpose : purposes) {
                if (purpose.key == key) {
                    return purpose.value;
                }
            }
        }
        return "";
    }

    /** The screen is neither finishing nor gone. */
    public static boolean isForeground(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
