/*
 * Callback for a share's outcome: success, cancellation or failure, with no details.
 */
package com.raltalia.android.shortrent.share;

public interface IShareCallback {
    void onSuccess();
    void onCancel();
    void onFailed();
}
