/*
 * Receives one request's outcome: the raw response text, or an error code and message.
 */
package net;

public abstract interface ResultCallback {
    public abstract void onError(int code, String message);

    public abstract void onResult(String responseJson);
}
