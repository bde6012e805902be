/*
 * Serializable wrapper around a list of MayiChatMessage; the list is stored and returned as given,
 * so it may be null when never set.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHistoryMessagesResponse implements Serializable {

    private ArrayList<MayiChatMessage> listMessage;

    public ArrayList<MayiChatMessage> getListMessage() {
        return listMessage;
    }

    public void setListMessage(ArrayList<MayiChatMessage> listMessage) {
        this.listMessage = listMessage;
    }

}
