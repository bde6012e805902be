package pay.launch;

/** The outcome of a payment on a channel: 0 success, -1 failure, -2 cancelled, with a message to show. */
public interface PayCallback {
    void onResult(int code, String message);
}
