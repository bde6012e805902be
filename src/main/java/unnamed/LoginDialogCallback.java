package unnamed;

/**
 * The quick-login dialog as its pages see it: the phone page hands over the number and asks for
 * the SMS code, the image page hands over the typed captcha, the code page asks for a new code.
 */
public interface LoginDialogCallback extends VerifyCodeController {
    void onCloseRequested();

    void setLoginInfo(String userName, String areaCode, String phoneNumber);

    void sendSmsCode(String mobile, String areaCode, String token, String code);

    void onImgVerifyCompleted(String token, String verifyCode);

    void resendSmsCode();

    @Override
    default void resendVerifyCode() {
        resendSmsCode();
    }
}
