/*
 * Serializable chat-id mapping: chatMap lists conversations, each with its conversationId and the
 * chat users in it. Each ChatUser pairs a chatId with a userId and a userSource code.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

public class YunXinChatIdsVo implements Serializable {
    static final long serialVersionUID = 1199011672339824805L;

    public List<ChatIdVo> chatMap;

    public static class ChatIdVo implements Serializable {
        static final long serialVersionUID = -3414952625401651272L;
        public List<ChatUser> chatUserList;
        public long conversationId;
    }

    public static class ChatUser implements Serializable {
        static final long serialVersionUID = -5345426807734995509L;
        public String chatId;
        public String userId;
        public int userSource;
    }
}
