package com.hyphenate.chat;

/**
 * Stand-in for a HuanXin IM text body (outside code).
 */
public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
