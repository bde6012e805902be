/* Stand-in for the UnionPay SDK (com.unionpay, outside code): no UnionPay plug-in here, so nothing is paid. */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String name, String type, int code, Bundle extras);

    void onError(String name, String type, String errorCode, String errorDesc);
}
