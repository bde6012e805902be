package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

/**
 * Stand-in for the HMS push API (outside code). No HMS client ever connects here; a token request
 * answers an empty result.
 */
public class HuaweiPush {

    public static final Api<Object> PUSH_API = new Api<Object>("HuaweiPush.API");

    public static class HuaweiPushApi {
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<TokenResult>(new TokenResult());
        }
    }
}
