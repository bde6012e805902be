package com.syvero.hy.utils;

import java.util.concurrent.atomic.AtomicInteger;

/** Request codes for activities started from the page, unique in the process (within 16 bits). */
public class RequestCodeGenerator {

    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    public static int next() {
        int code = NEXT.incrementAndGet();
        if (code > 0xffff) {
            NEXT.set(1000);
            code = NEXT.incrementAndGet();
        }
        return code;
    }
}
