package unnamed;

/** What the SMS-code page asks of its host: send the code again. */
public interface VerifyCodeController {
    void resendVerifyCode();
}
