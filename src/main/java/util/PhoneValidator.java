package util;

/** A mainland mobile number: 11 digits starting with 1. */
public class PhoneValidator {

    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
