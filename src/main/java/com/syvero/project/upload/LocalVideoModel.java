package com.syvero.project.upload;

import java.io.Serializable;

/** A video the user picked on the device: its content uri and its file name. */
public class LocalVideoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uri;
    private String name;

    public LocalVideoModel() {
    }

    public LocalVideoModel(String uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }
}
