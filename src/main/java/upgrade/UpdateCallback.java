package upgrade;

/**
 * Told when the user cancels the upgrade screen.
 */
public interface UpdateCallback {
    void onCancel();
}
