/*
 * The constructor splits the raw text on semicolons and fills each field from the part that starts
 * with its name; getResultStatus gives the code the caller compares, and toString writes the three
 * fields back in the same form.
 */
package com.raltalia.android.shortrent.modules.pay.alix;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, read from its text form resultStatus={…};memo={…};result={…}.
 * 9000 is paid, 8000 is being confirmed, 6001 is cancelled by the user; others failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    /**
     * Takes the text between key={ and the final brace, so memo={ok} gives ok; a part in any other
     * form gives an empty string.
     */
    private static String value(String part, String key) {
        String prefix = key + "={";
        if (part.startsWith(prefix) && part.endsWith("}")) {
            return part.substring(prefix.length(), part.length() - 1);
        }
        return "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
