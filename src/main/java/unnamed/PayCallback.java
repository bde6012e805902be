package unnamed;

/**
 * The outcome of a payment started on the pay screens: status 0 is success, any other status a
 * failure or a cancel with the message to show. onPayEnd tells that the pay page closed without a
 * result; onPayCancel that the user gave the payment up.
 */
public interface PayCallback {
    void onPayResult(int status, String msg);

    default void onPayEnd() {
    }

    default void onPayCancel() {
    }
}
