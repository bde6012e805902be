package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share entity handed to share callbacks (outside code, not served).
 */
public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
