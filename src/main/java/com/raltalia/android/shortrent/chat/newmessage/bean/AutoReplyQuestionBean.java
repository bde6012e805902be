package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;

/**
 * One question offered under an automatic reply (MayiMsgExt.questions): tapping it asks the server
 * for the answer by id.
 */
public class AutoReplyQuestionBean implements Serializable {

    private int id;
    private String question;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
