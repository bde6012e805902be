package unnamed;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;

/**
 * The quick login/register dialog (QuickLoginRegDialog) as the screens open it: the screen, or the
 * listener it names, hears onQuickLoginSuccess with the request code it gave.
 */
public class LoginDialogFragment extends QuickLoginRegDialog {

    private static SaleView forward(final LoginResultListener listener) {
        return new SaleView() {
            @Override
            public void onQuickLoginSuccess(int requestCode) {
                listener.onQuickLoginSuccess(requestCode);
            }
        };
    }

    public void prepare(LoginResultListener listener, int requestCode) {
        setListener(forward(listener), requestCode);
    }

    public void setResultListener(LoginResultListener listener, int requestCode) {
        prepare(listener, requestCode);
    }

    public void setLoginResultListener(LoginResultListener listener, int requestCode) {
        prepare(listener, requestCode);
    }

    public void setArgs(LoginResultListener listener, int requestCode) {
        prepare(listener, requestCode);
    }

    /** For a plain screen: it hears the login through BaseActivity.onQuickLoginSuccess, and dismissal through dismissListener. */
    public void init(final BaseActivity activity, QuickLoginListener dismissListener, int requestCode) {
        setListeners(new SaleView() {
            @Override
            public void onQuickLoginSuccess(int code) {
                activity.onQuickLoginSuccess(code);
            }
        }, dismissListener, requestCode);
    }
}
