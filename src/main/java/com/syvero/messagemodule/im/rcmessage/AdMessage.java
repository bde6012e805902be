package com.syvero.messagemodule.im.rcmessage;

import java.io.Serializable;

/**
 * A manager (system notice) message as the IM server carries it in a message's Content: a title,
 * its text, and the page it links to.
 */
public class AdMessage implements Serializable {

    static final long serialVersionUID = 1L;

    public String title;
    public String content;
    private String url;

    public String getUrl() {
        return url;
    }
}
