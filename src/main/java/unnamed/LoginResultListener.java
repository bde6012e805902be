package unnamed;

/** A screen that opened the quick-login dialog (LoginDialogFragment); told when the user signed in there. */
public interface LoginResultListener {
    void onQuickLoginSuccess(int requestCode);
}
