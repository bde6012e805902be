package com.syvero.tav.protocol;

import com.syvero.tav.uelog.TAVOpenApi;

import java.util.UUID;

/** Ids that performance records carry: the page in front and a new id per request. */
public class BossID {

    public static String getPageId() {
        return TAVOpenApi.getCurrentPage();
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
