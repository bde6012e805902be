package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;

/** One question of an auto reply and its answer (content); delete marks a saved one for removal. */
public class Question implements Serializable {
    static final long serialVersionUID = 1L;
    public int questionId;
    public String question;
    public String content;
    public boolean delete;
}
