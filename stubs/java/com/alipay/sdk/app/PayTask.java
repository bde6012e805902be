package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay task (outside code). Alipay can't be reached here, so every
 * payment answers as cancelled by the user (resultStatus 6001) and nothing is paid.
 */
public class PayTask {
    static final String CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's text form: resultStatus={…};memo={…};result={…}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + CANCELLED + "};memo={用户取消};result={}";
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
