/*
 * Callback for a login attempt: success with a string map, cancellation, or failure with a
 * description.
 */
package com.raltalia.android.shortrent.share;

import java.util.Map;

public interface ILoginCallback {
    void onSuccess(Map<String, String> map);
    void onCancel();
    void onFailed(String des);
}
