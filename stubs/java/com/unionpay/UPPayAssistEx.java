/* Stand-in for the UnionPay SDK (com.unionpay, outside code): no UnionPay plug-in here, so nothing is paid. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /** The UnionPay plug-in is missing: nothing is started and the caller gets no result. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return -1;
    }

    /** No phone wallet (Samsung/Huawei pay) can be asked here: the callback gets an error. */
    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, null, "01", "no SE pay on this device");
        }
    }
}
