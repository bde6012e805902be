package unnamed;

/** A screen that opened the quick-login dialog: told when the user has signed in there. */
public interface SaleView {
    void onQuickLoginSuccess(int loginType);
}
