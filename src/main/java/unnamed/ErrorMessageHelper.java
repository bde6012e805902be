package unnamed;

import android.content.Context;

/** The merchant order tabs' name for ErrorReporter: show counts the failed request's code. */
public class ErrorMessageHelper extends ErrorReporter {

    public static void show(Context context, String errorCode) {
        report(context, errorCode);
    }
}
