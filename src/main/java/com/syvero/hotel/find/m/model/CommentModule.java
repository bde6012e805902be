package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * The comment block of an article: its title and the text shown when there is no comment.
 */
public class CommentModule implements Serializable {
    static final long serialVersionUID = 728692415304272034L;
    public String title;
    public String resultText;
}
