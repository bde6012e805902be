package com.syvero.messagemodule.im.nimmessage;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's own NIM message attachments: the attachment type, the sender, and the merchant
 * service id and team id that SyveroPushPayload copies into the push payload.
 */
public abstract class SyveroAttachment implements MsgAttachment {

    public static final String param_ownerId = "ownerId";
    public static final String param_teamId = "teamId";

    private int type;
    private String fromUserId;
    private String ownerId;
    private String teamId;

    protected SyveroAttachment(int type) {
        this.type = type;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getTeamId() {
        return teamId;
    }
}
