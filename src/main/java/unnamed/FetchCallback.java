package unnamed;

/**
 * The answer of a plain HTTP fetch (RequestHelper.send): the body, or on failure the error text,
 * with the id the caller gave.
 */
public interface FetchCallback {
    void onCallbackFromThread(String result, int requestTypeId);

    void onCancelFromThread(String result, int requestTypeId);
}
