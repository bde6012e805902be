package update;

/**
 * Told when a forced update of the merchant side is left: leaving the upgrade screen
 * (upgrade.UpdateCallback.onCancel) completes it.
 */
public interface UpdateCallback extends upgrade.UpdateCallback {

    void onComplete();

    @Override
    default void onCancel() {
        onComplete();
    }
}
