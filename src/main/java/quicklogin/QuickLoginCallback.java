package quicklogin;

/**
 * Told when a one-click (carrier) login finished; authType says which login it was.
 */
public interface QuickLoginCallback {
    void onQuickLoginSuccess(int authType);
}
