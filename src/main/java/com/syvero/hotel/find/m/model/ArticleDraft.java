package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * An article the user has not published yet.
 */
public class ArticleDraft implements Serializable {
    static final long serialVersionUID = 11648585354650145L;
    public int articleId;
}
