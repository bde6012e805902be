/*
 * Wraps a response's list of server chat sessions; getSessions and setSessions read and write the
 * listTalk field directly, passing the same list in and out.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiveChatMessageResponse implements Serializable {
    private ArrayList<MayiApiChatSession> listTalk;

    public ArrayList<MayiApiChatSession> getSessions() {
        return listTalk;
    }

    public void setSessions(ArrayList<MayiApiChatSession> listTalk) {
        this.listTalk = listTalk;
    }
}
