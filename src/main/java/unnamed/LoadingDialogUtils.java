package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvero.hotel.business.login.utils.LoginDialogs;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The loading, network and notice dialogs of the login screens (see LoginDialogs), with a few
 * checks on the phone number. A loading dialog shown here is remembered for its screen, so
 * dismissLoading(screen) closes it when the screen no longer holds it.
 */
public class LoadingDialogUtils extends LoginDialogs {

    private static final Map<Context, WeakReference<Dialog>> LOADING = new WeakHashMap<>();

    /** True with a network; without one, tells the user and returns false. */
    public static boolean checkNetwork(Context context) {
        return checkNetworkOrPrompt(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return checkNetworkOrPrompt(context);
    }

    /** Shows a cancelable loading dialog (or reuses the one showing); cancelling it cancels the requests of tag. */
    public static Dialog showLoading(Dialog dialog, Context context, Object tag) {
        Dialog shown = showCancelableDialog(dialog, context, tag);
        LOADING.put(context, new WeakReference<>(shown));
        return shown;
    }

    public static Dialog show(Dialog dialog, Context context, Object tag) {
        return showLoading(dialog, context, tag);
    }

    public static Dialog showLoadingDialog(Dialog dialog, Context context, Object tag) {
        return showLoading(dialog, context, tag);
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }

    /** Closes the loading dialog last shown for this screen, if it still shows. */
    public static void dismissLoading(Context context) {
        WeakReference<Dialog> ref = LOADING.remove(context);
        dismissDialog(ref == null ? null : ref.get());
    }

    public static void dismissAll(Context context) {
        dismissLoading(context);
    }

    /** The login is done: its loading dialog goes and the user centre is reloaded for the new user. */
    public static void onLoginFinished(Context context) {
        dismissLoading(context);
        refreshUserCenterConfig(context);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** A number worth filling in: some digits, at least six. */
    public static boolean hasMobile(String mobile) {
        return mobile != null && mobile.trim().matches("\\d{6,}");
    }

    /** "13800138000" as "138****8000"; numbers shorter than 8 are left as they are. */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** A title, a text and one button (height in dp); the listener runs before the dialog closes. */
    public static Dialog showInfoDialog(Context context, String title, String message, String okText, int height,
                                        View.OnClickListener onOk) {
        return showTitleOkDialog(context, title, message, okText, height, onOk);
    }

    /** Several codes were asked for: the SMS may be slow, and one more request is not needed. */
    public static Dialog showLongWaitTip(Context context) {
        return showTitleOkDialog(context, "验证码发送中",
                "短信可能略有延迟，请耐心等待，无需重复获取。", "我知道了", 165, null);
    }

    /** Why an SMS code may not arrive, and what to do. */
    public static Dialog showHelpDialog(Context context) {
        return showTitleOkDialog(context, "收不到验证码？",
                "1. 请确认手机号填写正确，且手机能正常接收短信；\n2. 短信可能略有延迟，请稍候；\n3. 仍未收到时，可在倒计时结束后重新获取。",
                "我知道了", 215, null);
    }
}
