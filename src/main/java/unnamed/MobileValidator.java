package unnamed;

import com.syvero.base.util.StringUtils;

import java.util.regex.Pattern;

/** Checks the phone numbers of PMS guests and contacts before the call / message buttons show. */
public final class MobileValidator {

    /** A mobile number or a fixed line, with an optional area code and extension. */
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$");
    /** Anything a dialer takes: digits with + - * # , ; and spaces. */
    private static final Pattern DIALABLE = Pattern.compile("^\\+?[0-9][0-9*#,;\\- ]*$");

    private MobileValidator() {
    }

    public static boolean isMobileNumber(String text) {
        return StringUtils.isMobile(text);
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isDialable(String text) {
        return text != null && DIALABLE.matcher(text.trim()).matches();
    }
}
