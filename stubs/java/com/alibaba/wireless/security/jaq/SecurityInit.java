package com.alibaba.wireless.security.jaq;

import android.content.Context;

/**
 * Stand-in for the Alibaba JAQ security SDK's initializer (outside code, not served). The security
 * checks are not rebuilt: initializing succeeds and does nothing.
 */
public class SecurityInit {

    public static int Initialize(Context context) throws JAQException {
        if (context == null) {
            throw new JAQException(1);
        }
        return 0;
    }
}
