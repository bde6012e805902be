package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Stand-in for the NetEase NIM IM SDK's message attachment type (outside code, not served here).
 * The IM server is not rebuilt: an attachment only turns itself into the JSON that the SDK would
 * carry in a message.
 */
public interface MsgAttachment extends Serializable {

    /** The attachment as JSON; {@code send} is true when the JSON goes out with a message. */
    String toJson(boolean send);
}
