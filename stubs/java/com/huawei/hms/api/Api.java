package com.huawei.hms.api;

/**
 * Stand-in for an HMS API key that a client is built with (outside code).
 */
public class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
