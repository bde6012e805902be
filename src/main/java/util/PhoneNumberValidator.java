package util;

/** A mainland mobile number: see PhoneValidator. */
public class PhoneNumberValidator extends PhoneValidator {

    public static boolean isMobileNumber(String mobile) {
        return isValidMobile(mobile);
    }
}
