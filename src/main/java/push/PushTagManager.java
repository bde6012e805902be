package push;

import android.text.TextUtils;

import quicklogin.QuickLoginCallback;

/**
 * State of the one-click (carrier) login: the masked phone number the carrier returned (the tag),
 * the login switches from the server config, and the callback of a pending quick login. One-click
 * login is offered only when a number was got and a carrier login is switched on.
 */
public class PushTagManager {
    private static final PushTagManager INSTANCE = new PushTagManager();

    private String tag = "";
    private boolean chinaMobileLoginEnabled;
    private boolean chinaUniconLoginEnabled;
    private boolean chinaTelecomLoginEnabled;
    private boolean chinaThreeNetLoginEnabled;
    private boolean wechatLoginEnabled;
    private boolean qqLoginEnabled;
    private boolean sinaWeiBoLoginEnabled;
    private QuickLoginCallback quickLoginCallback;
    private int quickLoginRequestCode;

    protected PushTagManager() {
    }

    public static PushTagManager getInstance() {
        return INSTANCE;
    }

    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    public boolean isEnabled() {
        return !TextUtils.isEmpty(tag)
                && (chinaMobileLoginEnabled || chinaUniconLoginEnabled || chinaTelecomLoginEnabled || chinaThreeNetLoginEnabled);
    }

    public void setQuickLoginCallback(QuickLoginCallback callback, int requestCode) {
        this.quickLoginCallback = callback;
        this.quickLoginRequestCode = requestCode;
    }

    public void setChinaMobileLoginEnabled(boolean enabled) {
        chinaMobileLoginEnabled = enabled;
    }

    public void setChinaUniconLoginEnabled(boolean enabled) {
        chinaUniconLoginEnabled = enabled;
    }

    public void setChinaTelecomLoginEnabled(boolean enabled) {
        chinaTelecomLoginEnabled = enabled;
    }

    public void setChinaThreeNetLoginEnabled(boolean enabled) {
        chinaThreeNetLoginEnabled = enabled;
    }

    public void setWechatLoginEnabled(boolean enabled) {
        wechatLoginEnabled = enabled;
    }

    public void setQqLoginEnabled(boolean enabled) {
        qqLoginEnabled = enabled;
    }

    public void setSinaWeiBoLoginEnabled(boolean enabled) {
        sinaWeiBoLoginEnabled = enabled;
    }
}
